/*
 * A listener whose callbacks are all empty, so a subclass overrides only the ones it needs and the
 * rest do nothing.
 */
package com.google.android.gms.cast;

public class q
{

    public q()
    {
    }

    public void df(int i)
    {
    }

    public void dg(int i)
    {
    }

    public void a(ApplicationMetadata applicationmetadata)
    {
    }

    public void mj()
    {
    }

    public void mk()
    {
    }

    public void dh(int i)
    {
    }
}
