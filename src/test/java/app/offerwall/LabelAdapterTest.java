/*
 * Checks that LabelAdapter builds a different row for each label type. A Group row has no value
 * view, so its second text is never shown, while a Value row shows both title and value.
 */
package app.offerwall;

import static org.junit.Assert.*;

import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.peltevo.heartratetracker.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabelAdapterTest {
  @Test
  public void groupAndValueRowsShowTheirTexts() {
    RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
    parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
    LabelAdapter adapter = new LabelAdapter(Arrays.asList(
        new LabelItem(LabelType.Group, "Monday", "hidden"),
        new LabelItem(LabelType.Value, "08:15", "72 bpm")));
    // createViewHolder and bindViewHolder are the public calls a RecyclerView makes itself, so
    // rows are built and filled without laying the list out; the parent supplies the context.
    RecyclerView.ViewHolder group = adapter.createViewHolder(parent, adapter.getItemViewType(0));
    adapter.bindViewHolder(group, 0);
    assertNull(group.itemView.findViewById(R.id.label_value));
    assertEquals("Monday", ((TextView) group.itemView.findViewById(R.id.label_title)).getText().toString());
    RecyclerView.ViewHolder value = adapter.createViewHolder(parent, adapter.getItemViewType(1));
    adapter.bindViewHolder(value, 1);
    assertEquals("08:15", ((TextView) value.itemView.findViewById(R.id.label_title)).getText().toString());
    assertEquals("72 bpm", ((TextView) value.itemView.findViewById(R.id.label_value)).getText().toString());
  }
}
