/*
 * Lets each category item's view report its own index to the CategoryAdapter that owns it,
 * computing nothing at click time.
 */
package app.menu;

import android.view.View;

/**
 * The position is fixed at construction, and every click reports it with the clicked view to
 * CategoryAdapter.onItemClick.
 */
public final class SlotClickListener implements View.OnClickListener {
    private final CategoryAdapter owner;
    private final int position;

    public SlotClickListener(CategoryAdapter categoryAdapter, int position) {
        this.owner = categoryAdapter;
        this.position = position;
    }

    private static String decodeSlotClickName(String s) { StringBuilder r = new StringBuilder(); char[] c = s.toCharArray(); for (int i = 0; i < c.length; i++) { switch (i % 4) { case 0: r.append((char) (c[i] ^ 0x44131)); break; case 1: r.append((char) (c[i] ^ 0x5873a925)); break; case 2: r.append((char) (c[i] ^ 0x877899c6)); break; default: r.append((char) (~c[i])); break; } } return r.toString(); }    @Override
    public final void onClick(View view) {
        // CategoryAdapter decides what the click does; this class adds no checks, so the stored
        // position reaches it unchanged.
        this.owner.onItemClick(this.position, view);
    }
}
