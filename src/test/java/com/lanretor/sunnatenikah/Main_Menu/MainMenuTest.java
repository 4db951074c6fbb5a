package com.lanretor.sunnatenikah.Main_Menu;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanretor.sunnatenikah.AppTest;
import com.lanretor.sunnatenikah.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainMenuTest extends AppTest {

    @Test
    public void peopleNearMeShowCards() throws Exception {
        user("mm-her", "Ayesha", "Female", "Kerala");
        user("mm-me", "Imran", "Male", "Kerala");
        signIn("mm-me", "Male");
        MainMenuActivity.action_type = "none";
        final MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        final RecyclerView cards = activity.findViewById(R.id.recyclerview_card);
        waitFor(() -> cards.getAdapter().getItemCount() > 0);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 2000);
        TextView name = cards.getChildAt(0).findViewById(R.id.user_name_tv);
        assertEquals("Ayesha Khan", name.getText().toString());
    }

    @Test
    public void filterOpens() throws Exception {
        signIn("mm-me2", "Male");
        MainMenuActivity.action_type = "filter";
        final MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
    }
}
