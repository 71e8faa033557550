/*
 * Shared values: the notification title and the stream address the player opens.
 */
package unnamed;

public class AppConfig {

    public static String title = "Radio";
    public static String streamUrl = "http://localhost:8000/stream";
}
