/*
 * Wraps another delegate so that each incoming callback first releases a native lock through
 * endBlocking and then passes the same arguments on to the wrapped delegate, while the id and the
 * removal from the delegate table both use the wrapped delegate's id.
 */
package jp.obtarel.sakasho.core.delegate;

import unnamed.BaseDelegate;
import unnamed.Message;

public class PlatformDelegateWithUnlock extends BaseDelegate {
    private static final String className = PlatformDelegateWithUnlock.class.getSimpleName();

    BaseDelegate delegate = null;

    public PlatformDelegateWithUnlock(BaseDelegate delegate) {
        this.delegate = delegate;
    }

    @Override public final void handle(byte[] data) {
        // The lock is released before the wrapped handler runs, so it stays released even if that
        // handler throws.
        endBlocking(); // Unlock mutex

        delegate.handle(data);
    }

    @Override public final void handle(Message m, byte[] data) {
        endBlocking(); // Unlock mutex

        delegate.handle(m, data);
    }

    @Override public final int getId() {
        return delegate.getId();
    }

    @Override public final void removeFromTable() {
        new StringBuilder("remove from delegate table: ").append(delegate.getId());
        PlatformDelegate.nativeRemoveFromTable(delegate.getId());
    }

    private native static void endBlocking();

    static {
        // A missing library is swallowed so the class still loads; endBlocking would then throw
        // UnsatisfiedLinkError when first called.
        try {
            System.loadLibrary("sakasho");
        } catch (UnsatisfiedLinkError e) {
        }
    }
}
