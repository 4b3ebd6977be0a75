// Stand-in for MobTech SMSSDK (cn.smssdk.EventHandler): receives the SDK's results.
package cn.smssdk;

public class EventHandler {
    /** result is SMSSDK.RESULT_COMPLETE or RESULT_ERROR (data then a Throwable whose message is JSON). */
    public void afterEvent(int event, int result, Object data) {
    }
}
