/*
 * Adapts a support Fragment to the m contract by forwarding each call to the single wrapped
 * instance, so every getter and setter reflects the fragment's live state. Objects crossing the
 * boundary travel as o values: incoming ones are cast back to View, outgoing activity, resources
 * and view go through r.dk, and related fragments are wrapped again with p.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

// Exposes a support Fragment through the m interface; views and objects travel wrapped via r.
public final class t extends m {
    /**
     * Set once in the constructor and never reassigned; p builds an instance only for a non-null
     * fragment, so the forwarding calls never meet a null here.
     */
    private Fragment zzZX;

    private t(Fragment fragment) {
        this.zzZX = fragment;
    }

    /**
     * Returns null for null input instead of a wrapper, so qY and ra yield null when the fragment
     * has no parent or target fragment.
     */
    public static t p(Fragment fragment) {
        return fragment != null ? new t(fragment) : null;
    }

    @Override
    public void a(o view) {
        // The value from r.c is cast to View, so an o that does not hold a View fails with
        // ClassCastException before anything is registered.
        this.zzZX.registerForContextMenu((View) r.c(view));
    }

    @Override
    public void b(o view) {
        this.zzZX.unregisterForContextMenu((View) r.c(view));
    }

    @Override
    public Bundle getArguments() {
        return this.zzZX.getArguments();
    }

    @Override
    public int getId() {
        return this.zzZX.getId();
    }

    @Override
    public boolean getRetainInstance() {
        return this.zzZX.getRetainInstance();
    }

    @Override
    public String getTag() {
        return this.zzZX.getTag();
    }

    @Override
    public int getTargetRequestCode() {
        return this.zzZX.getTargetRequestCode();
    }

    @Override
    public boolean getUserVisibleHint() {
        return this.zzZX.getUserVisibleHint();
    }

    @Override
    public boolean isAdded() {
        return this.zzZX.isAdded();
    }

    @Override
    public boolean isDetached() {
        return this.zzZX.isDetached();
    }

    @Override
    public boolean isHidden() {
        return this.zzZX.isHidden();
    }

    @Override
    public boolean isInLayout() {
        return this.zzZX.isInLayout();
    }

    @Override
    public boolean isRemoving() {
        return this.zzZX.isRemoving();
    }

    @Override
    public boolean isResumed() {
        return this.zzZX.isResumed();
    }

    @Override
    public boolean isVisible() {
        return this.zzZX.isVisible();
    }

    @Override
    public o qX() {
        return r.dk(this.zzZX.getActivity());
    }

    @Override
    public l qY() {
        return p(this.zzZX.getParentFragment());
    }

    @Override
    public o qZ() {
        return r.dk(this.zzZX.getResources());
    }

    @Override
    public l ra() {
        return p(this.zzZX.getTargetFragment());
    }

    @Override
    public o rb() {
        return r.dk(this.zzZX.getView());
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        this.zzZX.setHasOptionsMenu(hasMenu);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        this.zzZX.setMenuVisibility(menuVisible);
    }

    @Override
    public void setRetainInstance(boolean retain) {
        this.zzZX.setRetainInstance(retain);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.zzZX.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void startActivity(Intent intent) {
        this.zzZX.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        this.zzZX.startActivityForResult(intent, requestCode);
    }
}
