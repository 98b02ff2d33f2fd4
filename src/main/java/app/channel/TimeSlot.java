/*
 * Holds one schedule entry: a start time and an end time as strings, and the address to play
 * during that span.
 */
package app.channel;

public class TimeSlot {

    /**
     * Values are stored as given. TimeSlotList compares start and end as strings, and an end that
     * sorts before start marks a slot that wraps past midnight.
     */
    public TimeSlot(String start, String end, String url) {
        this.start = start;
        this.end = end;
        this.url = url;
    }

    private static String decryptString(String str) {
        StringBuilder plain = new StringBuilder();
        char[] charr = str.toCharArray();
        for (int i = 0; i < charr.length; i++) {
            switch (i % 4) {
                case 0: {
                    plain.append((char) (charr[i] ^ 0x4ffec));
                    break;
                }
                case 1: {
                    plain.append((char) (charr[i] ^ 0x59e190b8));
                    break;
                }
                case 2: {
                    plain.append((char) (charr[i] ^ 0xb0305c66));
                    break;
                }
                default: {
                    plain.append((char) ~charr[i]);
                    break;
                }
            }
        }
        return plain.toString();
    }

    public String start;
    public String end;
    public String url;
}
