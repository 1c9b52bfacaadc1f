/*
 * When run, reports a memory warning to the native side through the static
 * AULActivity.nativeOnReceiveMemoryWarning call.
 */
package jp.co.jaldavan;

class MemoryWarningTask implements Runnable
{
    final AULActivity activity;

    MemoryWarningTask( AULActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        AULActivity.nativeOnReceiveMemoryWarning();
    }
}
