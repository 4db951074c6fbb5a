/*
 * Drives a two-person chat through the main menu. chat() signs in one user, fills the static
 * receiver fields on MainMenuActivity and asks the menu fragment to swap in the chat screen.
 * first() waits for the message list to fill. The test sends a message, opens the same
 * conversation from the other side, then checks that back returns to the menu.
 */
package com.lanretor.sunnatenikah.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretor.sunnatenikah.AppTest;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuFragment;
import com.lanretor.sunnatenikah.R;

import org.junit.Test;

public class ChatTest extends AppTest {

    /**
     * The receiver id, title and picture are static fields, so they are set before chatFragment()
     * runs. Running the pending transactions makes the swap visible at once. The title check shows
     * that name reaches chat_name.
     */
    private static MainMenuActivity chat(String me, String other, String name) {
        MainMenuActivity a = menu(me, "Male", "none");
        MainMenuActivity.receiverid = other;
        MainMenuActivity.title = name;
        MainMenuActivity.Receiver_pic = "";
        ((MainMenuFragment) a.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment)).chatFragment();
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment) instanceof Chat_Activity);
        assertEquals(name, ((TextView) a.findViewById(R.id.chat_name)).getText().toString());
        return a;
    }

    /**
     * Replies come from other threads, so this polls through waitFor until the adapter has a row.
     * The comparisons against strings such as "Me: hello" show that the adapter items are the
     * display lines.
     */
    private static Object first(MainMenuActivity a) throws Exception {
        ListView list = a.findViewById(R.id.chat_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        return list.getAdapter().getItem(0);
    }

    @Test
    public void messagesReachBothSidesAndBackReturnsToMenu() throws Exception {
        MainMenuActivity a = chat("ChatTest-a", "ChatTest-b", "Bilal Khan");
        ((EditText) a.findViewById(R.id.chat_message)).setText("hello");
        a.findViewById(R.id.chat_send).performClick();
        assertEquals("Me: hello", first(a));

        // The sender sees its own line as "Me:". The receiver, whose chat was opened with the
        // title Amina Khan, sees the same text prefixed with that title.
        assertEquals("Amina Khan: hello", first(chat("ChatTest-b", "ChatTest-a", "Amina Khan")));

        a.onBackPressed();
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment) instanceof MainMenuFragment);
    }
}
