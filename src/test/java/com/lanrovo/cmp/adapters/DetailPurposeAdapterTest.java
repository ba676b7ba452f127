/*
 * Checks the consent screen's purpose adapter by creating and binding real row holders under
 * Robolectric. A purpose whose id is among CMPActivity's allowed IAB purposes shows the enabled
 * label, and any other shows the disabled label in red. A row click hands its Purpose to the
 * callback, and a null list still yields one row with its status hidden.
 */
package com.lanrovo.cmp.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import androidx.core.content.ContextCompat;
import com.lanrovo.cmp.R;
import com.lanrovo.cmp.adapters.holder.VendorDetailViewHolder;
import com.lanrovo.cmp.models.Purpose;
import com.lanrovo.cmp.ui.activities.CMPActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The consent screen's purpose list: one row per purpose with its status, or the empty-fields row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetailPurposeAdapterTest {

    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    /**
     * Every Purpose the adapter's click callback receives, in order; the test compares the list
     * whole, so one click must add exactly one entry.
     */
    private final List<Purpose> clicked = new ArrayList<>();

    /**
     * Each call inflates a fresh holder of view type 0 into parent and binds it, so no assertion
     * sees state left by another position.
     */
    private VendorDetailViewHolder bind(DetailPurposeAdapter adapter, int position) {
        VendorDetailViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void eachPurposeShowsWhetherItIsAllowedAndAClickNamesIt() {
        // Static state on CMPActivity, not reset here: only id 1 is allowed, so row 0 (id 1) is
        // enabled and row 1 (id 2) is disabled.
        CMPActivity.Companion.setAllowedPurposesIAB(List.of(1));
        Purpose ads = new Purpose(2, "Publicité", "Afficher des publicités");
        DetailPurposeAdapter adapter = new DetailPurposeAdapter("Activé", "Désactivé", "Aucune finalité",
                List.of(new Purpose(1, "Mesure", "Mesurer l'audience"), ads), clicked::add);

        assertEquals("Activé", bind(adapter, 0).getMStatus().getText().toString());
        VendorDetailViewHolder row = bind(adapter, 1);
        assertEquals("Désactivé", row.getMStatus().getText().toString());
        assertEquals(ContextCompat.getColor(parent.getContext(), R.color.colorCmpRed), row.getMStatus().getCurrentTextColor());
        row.itemView.performClick();
        assertEquals(List.of(ads), clicked);
    }

    @Test
    public void anEmptyListShowsOneRowWithTheEmptyFieldsText() {
        DetailPurposeAdapter adapter = new DetailPurposeAdapter("Activé", "Désactivé", "Aucune finalité", null, clicked::add);

        assertEquals(1, adapter.getItemCount());
        VendorDetailViewHolder row = bind(adapter, 0);
        assertEquals("Aucune finalité", row.getMTitle().getText().toString());
        assertEquals(View.GONE, row.getMStatus().getVisibility());
    }
}
