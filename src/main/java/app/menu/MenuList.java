/*
 * Builds the menu model as an ordered list of OptionGroup entries whose titles and fixed items
 * come from a packed short table. Each one is read by decodeSlice, which XORs a slice with a
 * per-call key, and then passed through unscramble, which applies a position-dependent transform.
 * populate lazily creates one shared instance, refills its first group with source labels and
 * returns it. The constructor copies ChannelList.categoryNames and Initializer.urlList once, so
 * these must be filled before the first populate; later changes to them are not picked up while
 * the instance is reused.
 */
package app.menu;

import app.channel.ChannelList;
import app.data.Initializer;


import com.player.diyp2020.DanyProxy;

import java.util.ArrayList;
import java.util.List;

public class MenuList extends ArrayList<OptionGroup> {
    /**
     * Set by populate only when null, so through populate the constructor runs at most once.
     */
    public static MenuList instance;

    /**
     * Packed character data; the slices read below run back to back from index 0 up to 239, and
     * the two skipped strings still consume their ranges.
     */
    private static short[] encodedStrings = {10874, 18127, -27318, -26643, 9112, 24100, 27889, -18199, 397, -27825, 26461, -30690, 5590, -32665, 31771, -22525, 17829, -9657, 5160, -7060, 22162, -13959, 1811, -15538, -21175, 32402, -19357, -8483, 18356, 9734, 18540, 1073, -17068, 11314, -25284, 13554, 19856, -15062, -19780, 31307, -30722, 17699, -23775, 32508, -7912, 22169, 17629, -9412, 27832, 20082, -11883, 26132, 31302, -6748, 21024, 24359, -16191, 30528, -16379, 22306, 29363, -29357, 7051, -19416, -24042, -22911, -14190, -23781, 19622, -17263, 21716, -13532, 1360, -26891, 1906, 6535, -32539, -25374, -30202, -5668, -18493, 32420, -21926, 32263, -7740, 12209, -8223, 32275, -7728, 12209, -8195, 32294, -11388, -18419, 32319, 32040, -15223, -32484, 23212, -30158, 32266, -7686, 12174, 21552, 289, 2770, -23160, 16996, -19885, 6807, -19135, 21165, -23910, 7803, -20184, 22212, -22797, 11372, 16601, -30485, -29572, 165, -20481, 8038, -4300, 20194, 14201, -26449, 10294, -10140, 31154, 4929, -17390, 3211, -807, 23823, -14161, -23770, 21931, -27309, -1322, -28321, 26462, -22742, -8670, -19029, 17199, -31778, 12694, -20105, -29296, -30457, 7298, -25501, 20172, 20105, 7069, -25732, 21364, 19581, 6314, -18768, 21531, 32291, 24345, -16151, 3741, -21502, -8287, 717, -17155, 22402, 32186, -8709, -18830, 16670, -24873, -14318, 17576, 20875, -21324, 13282, -18017, 27361, -20600, 10364, -24851, 26560, -27116, -1848, -17059, 26349, -18829, 4142, -30983, -26023, -24882, 422, 20919, -24629, -20874, 10566, -31183, 18543, 25737, 13193, 20649, 16953, -19590, -3091, -18306, -23040, -30918, -15828, -30273, 16640, -31027, -11895, 21389, 24545, -32293, 2180, -25522, 25588, -28738, 4983, 29939, 18820, -16419, 2282, -20683, -30842, -24060, 12748, -26667, -30910, -31259, 273, 28068};

    /**
     * Returns end - start chars, each being the short at start + i XORed with key and narrowed to
     * 16 bits; for example, decodeSlice(0, 4, k) gives a 4-char string built from entries 0 to 3.
     * An end below start throws NegativeArraySizeException.
     */
    private static String decodeSlice(int start, int end, int key) {
        char[] cs = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cs[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(cs);
    }

    public MenuList() {

        // Group 0 gets only a title here; its items are supplied by populate, which clears and
        // refills them on each call.
        OptionGroup sourceGroup = new OptionGroup();
        // Each decoded text is interned, so equal strings share one String instance.
        sourceGroup.title = unscramble(decodeSlice(0, 4, 2811)).intern();

        OptionGroup stB = new OptionGroup();
        stB.title = unscramble(decodeSlice(4, 8, 2205)).intern();
        stB.items.add(unscramble(decodeSlice(8, 12, 3803)).intern());
        stB.items.add(unscramble(decodeSlice(12, 16, 6263)).intern());
        stB.items.add(unscramble(decodeSlice(16, 20, 7082)).intern());
        stB.items.add(unscramble(decodeSlice(20, 23, 2200)).intern());

        OptionGroup stC = new OptionGroup();
        stC.title = unscramble(decodeSlice(23, 27, 5267)).intern();
        stC.items.add(unscramble(decodeSlice(27, 29, 3980)).intern());
        stC.items.add(unscramble(decodeSlice(29, 31, 84)).intern());
        stC.items.add(unscramble(decodeSlice(31, 33, 2448)).intern());
        stC.items.add(unscramble(decodeSlice(33, 35, 9097)).intern());
        stC.items.add(unscramble(decodeSlice(35, 37, 3254)).intern());

        OptionGroup stD = new OptionGroup();
        stD.title = unscramble(decodeSlice(37, 41, 5777)).intern();
        stD.items.add(unscramble(decodeSlice(41, 43, 6952)).intern());
        stD.items.add(unscramble(decodeSlice(43, 46, 8435)).intern());
        stD.items.add(unscramble(decodeSlice(46, 49, 6866)).intern());
        stD.items.add(unscramble(decodeSlice(49, 52, 4222)).intern());
        stD.items.add(unscramble(decodeSlice(52, 55, 9290)).intern());
        stD.items.add(unscramble(decodeSlice(55, 58, 298)).intern());

        // Items are copied from categoryNames at construction; the group is always built but is
        // added below only when names exist.
        OptionGroup categoryGroup = new OptionGroup();
        categoryGroup.title = unscramble(decodeSlice(58, 62, 1706)).intern();
        for (int i = 0; i < ChannelList.categoryNames.size(); i++) {
            categoryGroup.items.add(ChannelList.categoryNames.get(i));
        }

        OptionGroup stF = new OptionGroup();
        stF.title = unscramble(decodeSlice(62, 66, 9744)).intern();
        stF.items.add(unscramble(decodeSlice(66, 70, 5166)).intern());
        stF.items.add(unscramble(decodeSlice(70, 75, 2735)).intern());
        stF.items.add(unscramble(decodeSlice(75, 79, 5014)).intern());
        stF.items.add(unscramble(decodeSlice(79, 83, 10210)).intern());
        stF.items.add(unscramble(decodeSlice(83, 92, 8300)).intern());
        // decoded but not added
        unscramble(decodeSlice(92, 96, 3896)).intern();
        stF.items.add(unscramble(decodeSlice(96, 100, 7005)).intern());

        OptionGroup stG = new OptionGroup();
        stG.title = unscramble(decodeSlice(100, 105, 8305)).intern();
        stG.items.add(unscramble(decodeSlice(105, 109, 6892)).intern());
        stG.items.add(unscramble(decodeSlice(109, 113, 2597)).intern());
        stG.items.add(unscramble(decodeSlice(113, 117, 3660)).intern());

        OptionGroup stH = new OptionGroup();
        stH.title = unscramble(decodeSlice(117, 121, 3309)).intern();
        stH.items.add(unscramble(decodeSlice(121, 126, 4251)).intern());
        stH.items.add(unscramble(decodeSlice(126, 131, 10187)).intern());
        stH.items.add(unscramble(decodeSlice(131, 136, 886)).intern());
        stH.items.add(unscramble(decodeSlice(136, 140, 5139)).intern());
        stH.items.add(unscramble(decodeSlice(140, 144, 9834)).intern());
        stH.items.add(unscramble(decodeSlice(144, 148, 670)).intern());

        OptionGroup stI = new OptionGroup();
        stI.title = unscramble(decodeSlice(148, 152, 2454)).intern();
        stI.items.add(unscramble(decodeSlice(152, 156, 9346)).intern());
        stI.items.add(unscramble(decodeSlice(156, 160, 9117)).intern());
        stI.items.add(unscramble(decodeSlice(160, 164, 2484)).intern());
        stI.items.add(unscramble(decodeSlice(164, 169, 354)).intern());
        stI.items.add(unscramble(decodeSlice(169, 173, 2605)).intern());
        stI.items.add(unscramble(decodeSlice(173, 177, 327)).intern());
        stI.items.add(unscramble(decodeSlice(177, 181, 188)).intern());
        stI.items.add(unscramble(decodeSlice(181, 185, 3960)).intern());
        stI.items.add(unscramble(decodeSlice(185, 189, 3285)).intern());
        // decoded but not added
        unscramble(decodeSlice(189, 193, 10012)).intern();

        OptionGroup stJ = new OptionGroup();
        stJ.title = unscramble(decodeSlice(193, 197, 7775)).intern();
        stJ.items.add(unscramble(decodeSlice(197, 201, 115)).intern());
        stJ.items.add(unscramble(decodeSlice(201, 205, 5146)).intern());
        stJ.items.add(unscramble(decodeSlice(205, 209, 7710)).intern());
        stJ.items.add(unscramble(decodeSlice(209, 213, 9827)).intern());
        stJ.items.add(unscramble(decodeSlice(213, 217, 6050)).intern());
        stJ.items.add(unscramble(decodeSlice(217, 221, 607)).intern());
        stJ.items.add(unscramble(decodeSlice(221, 225, 2490)).intern());
        stJ.items.add(unscramble(decodeSlice(225, 229, 9036)).intern());
        stJ.items.add(unscramble(decodeSlice(229, 233, 2516)).intern());


        // Add order fixes each group's index: populate relies on sourceGroup being index 0, and
        // the optional groups shift later ones, so stF sits at index 6 with both optional groups
        // present and at index 4 with neither.
        add(sourceGroup);
        add(stB);
        add(stC);
        add(stD);
        if (ChannelList.categoryNames.size() > 0)
            add(categoryGroup);

        // Built only when urlList is non-empty, taking all of its entries in their current order.
        if (Initializer.urlList.size() > 0) {
            OptionGroup urlGroup = new OptionGroup();
            urlGroup.title = unscramble(decodeSlice(233, 237, 6387)).intern();
            urlGroup.items.addAll(Initializer.urlList);
            add(urlGroup);
        }

        add(stF);
        add(stG);
        add(stH);
        add(stI);
        add(stJ);

        // Called after every group has been added, so the hook receives the complete list.
        DanyProxy.onMenuCreate(this);

    }

    /**
     * Replaces group 0's items with one entry per label; an empty label becomes a decoded prefix
     * followed by its 1-based position, so an empty third label gets the prefix plus 3. A null
     * list or null element throws NullPointerException.
     */
    public static MenuList populate(List<String> sourceLabels) {
        if (instance == null) {
            instance = new MenuList();
        }
        // Clearing first stops repeated calls from accumulating labels; an empty sourceLabels
        // leaves group 0 with no items.
        instance.get(0).items.clear();
        for (int i = 0; i < sourceLabels.size(); i++) {
            if (sourceLabels.get(i).isEmpty()) {
                instance.get(0).items.add(new StringBuilder(unscramble(decodeSlice(237, 239, 8592)).intern()).append(i + 1).toString());
            } else {
                instance.get(0).items.add(sourceLabels.get(i));
            }

        }
        return instance;
    }

    /**
     * Transforms each char according to its position mod 4: positions 0, 1 and 2 are XORed with a
     * constant, and positions 3, 7 and so on are bitwise inverted. The (char) cast keeps only the
     * low 16 bits of each int result, so the higher bits of the wide constants have no effect. The
     * output length equals the input length.
     */
    private static String unscramble(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] cs = encoded.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x45e3e));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x5880c1db));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0xba710fb8));
                    break;
                default:
                    builder.append((char) (~cs[i]));
                    break;
            }
        }
        return builder.toString();
    }
}
