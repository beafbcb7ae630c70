/*
 * Exercises the address book flow against simulated watches. Contacts from a fake phone book are
 * picked in AddressBookSelectActivity, handed back to AddressBookActivity, stored and sent to the
 * watch, and the same stored list then serves as the SOS numbers. pickAliceAndCarol drives the
 * whole pick, using tap to find rows by name and parcelled to deliver the result as the system
 * would. Deletion is checked on a UK watch (the list and the stored contacts only) and on a Veep
 * watch, where removing the last row asks to delete the watch's contacts too.
 */
package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.device.PhoneContacts;
import com.eltavel.fitup.device.SimWatchState;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.VeepSimWatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Contacts picked from the phone's address book and sent to the watch; the watch's SOS numbers. */
public class ContactsToWatchJobsTest extends AppTestCase {

    @Test
    public void pickedContactsAndSosNumbersReachTheWatch() {
        // Alice's number is given with dashes. The check on the watch's copy below expects
        // 13800000001, so the number must reach the watch as digits only.
        PhoneContacts.install("Alice", "138-0000-0001", "Bob", "13800000002", "Carol", "13800000003");
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        AddressBookActivity book = pickAliceAndCarol(device);

        book.findViewById(R.id.btn_to_device).performClick();
        // The watch keeps contacts as name/number string pairs in the order they were picked, so
        // Alice is entry 0 and Carol entry 1.
        assertTrue(waitFor(() -> ((List<?>) SimWatchState.uk("contacts")).size() == 2, 10000));
        List<String[]> onWatch = (List<String[]>) SimWatchState.uk("contacts");
        assertEquals("Alice", onWatch.get(0)[0]);
        assertEquals("13800000001", onWatch.get(0)[1]);
        assertEquals("Carol", onWatch.get(1)[0]);

        // Copies the stored contacts into the SOS store, so the SOS screen has Alice and Carol to
        // send. The second SOS entry is therefore Carol's 13800000003.
        SpUtil.setSOSNumberToDis(app(), SpUtil.getContractToDis(app()));
        SOSNumberActivity sos = DeviceRows.open(device, R.id.rl_sos_number, SOSNumberActivity.class);
        sos.findViewById(R.id.btn_to_device).performClick();
        assertTrue(waitFor(() -> ((List<?>) SimWatchState.uk("sosNumbers")).size() == 2, 10000));
        assertEquals("13800000003", ((List<String[]>) SimWatchState.uk("sosNumbers")).get(1)[1]);
    }

    @Test
    public void aContactJustPickedCanBeDeleted() {
        PhoneContacts.install("Alice", "13800000001", "Bob", "13800000002", "Carol", "13800000003");
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        AddressBookActivity book = pickAliceAndCarol(Robolectric.buildActivity(DeviceActivity.class).setup().get());

        RecyclerView rows = book.findViewById(R.id.rcy_address_book);
        // A measure and layout pass makes the RecyclerView create its child views; without it
        // getChildCount is 0 and no row could be found. The width is exactly 1080 and the height
        // at most 20000, so every row fits.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("Carol".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText())) {
                rows.getChildAt(i).findViewById(R.id.ib_delete).performClick();
            }
        }
        // Two rows were picked, so one remains.
        assertEquals("Carol's row is gone", 1, rows.getAdapter().getItemCount());
        assertFalse("and no longer kept", SpUtil.getContractToDis(app()).contains("Carol"));
    }

    @Test
    public void deletingTheLastContactFromAVeepWatchTooEmptiesTheList() {
        PhoneContacts.install("Alice", "13800000001", "Bob", "13800000002", "Carol", "13800000003");
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.VEEP);
        AddressBookActivity book = pickAliceAndCarol(Robolectric.buildActivity(DeviceActivity.class).setup().get());
        book.findViewById(R.id.btn_to_device).performClick();
        assertTrue(waitFor(() -> VeepSimWatch.get().state().contacts.size() == 2, 10000));

        RecyclerView rows = book.findViewById(R.id.rcy_address_book);
        // Two passes, each laying the list out again and deleting whatever row is now first:
        // Alice, then Carol. The new layout makes the remaining row child 0.
        for (int left = 2; left > 0; left--) {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            rows.getChildAt(0).findViewById(R.id.ib_delete).performClick();
        }
        // the last one asks: deleting it on the watch too
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_active).performClick();
        assertTrue("the watch's contacts are gone", waitFor(() -> VeepSimWatch.get().state().contacts.isEmpty(), 10000));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** The result as the system hands it over: through a parcel, not the picker's own list. */
    private static Intent parcelled(Intent intent) {
        // Writing the intent to a parcel, rewinding to position 0 and reading it back builds a new
        // Intent. The book then gets deserialized extras rather than the objects the picker holds.
        // recycle returns the parcel to the pool.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static void tap(AddressBookSelectActivity select, String name) {
        // Lays out the picker's list, clicks the first row whose tv_name matches and returns. A
        // name that is not shown throws, so a missing contact fails the test at the pick.
        RecyclerView list = select.findViewById(R.id.rcy_contract);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Opens the address book from the device page and picks Alice and Carol from the phone's contacts. */
    private static AddressBookActivity pickAliceAndCarol(DeviceActivity device) {
        AddressBookActivity book = DeviceRows.open(device, R.id.rl_address_book, AddressBookActivity.class);
        book.findViewById(R.id.btn_add_addressBook).performClick();
        ShadowActivity shadowBook = shadowOf(book);
        // The wait takes started intents one at a time, skips any for other activities and stops
        // at the first one for AddressBookSelectActivity. The array lets the lambda keep that
        // intent.
        Intent[] pick = new Intent[1];
        assertTrue("the picker opens with the phone's contacts", waitFor(() -> {
            Intent next = shadowBook.getNextStartedActivity();
            if (next != null && AddressBookSelectActivity.class.getName().equals(next.getComponent().getClassName())) {
                pick[0] = next;
            }
            return pick[0] != null;
        }, 3000));
        // The picker is built with the very intent the book started, so it gets that intent's
        // extras.
        AddressBookSelectActivity select = Robolectric.buildActivity(AddressBookSelectActivity.class, pick[0]).setup().get();
        tap(select, "Alice");
        tap(select, "Carol");
        select.findViewById(R.id.ib_confirm).performClick();
        // Hands the picker's result code and its parcelled result intent back to the book, as the
        // return from the picker would.
        shadowBook.receiveResult(pick[0], shadowOf(select).getResultCode(), parcelled(shadowOf(select).getResultIntent()));
        return book;
    }
}
