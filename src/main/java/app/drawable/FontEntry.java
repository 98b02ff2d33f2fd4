/*
 * Plain holder for one font file's description: file name, weight, italic flag, variation settings
 * string, ttcIndex and a result code. Only fileName is final. The other fields can be reassigned
 * after construction, so holders of a shared instance can see each other's changes.
 */
package app.drawable;

public final class FontEntry {
    public final String fileName;
    public int weight;
    public boolean italic;
    public String variationSettings;
    public int ttcIndex;
    public int resultCode;

    public FontEntry(String fileName,
                     int weight,
                     boolean italic,
                     String variationSettings,
                     int ttcIndex,
                     int resultCode) {
        this.fileName = fileName;
        this.weight = weight;
        this.italic = italic;
        this.variationSettings = variationSettings;
        this.ttcIndex = ttcIndex;
        this.resultCode = resultCode;
    }

    /**
     * Rebuilds a string one character at a time. It XORs index 0, 1 and 2 (mod 4) with separate
     * constants and complements index 3 (mod 4).
     */
    private static String decodeText(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.toCharArray().length; i++) {

            switch (i % 4) {
                case 0:
                    builder.append((char) (str.toCharArray()[i] ^ 161973));
                    break;
                case 1:
                    builder.append((char) (str.toCharArray()[i] ^ 1454214825));
                    break;
                case 2:
                    builder.append((char) (str.toCharArray()[i] ^ 2020921608));
                    break;
                default:
                    builder.append((char) (~str.toCharArray()[i]));
            }
        }
        return builder.toString();
    }
}
