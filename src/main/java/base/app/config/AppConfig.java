/*
 * Supplies the fixed logging tag returned by DebugLog.getTag.
 */
package base.app.config;

public class AppConfig {
    public static class DebugLog {
        public static String getTag() {
            return "tvhub";
        }
    }
}
