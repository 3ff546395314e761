/*
 * Checks the directory page: three fixed header rows, then the contacts followed on the server.
 * The third header folds and unfolds them, and a contact row opens its detail. For a student the
 * office row has zero height, and the list copes with a stopped server and with recycled rows.
 */
package com.belsario.business.mh.directories.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belsario.R;
import com.belsario.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DirectoriesTest extends AppTest {

	private final int label = R.id.item_dire_tv;

	@Test
	public void showsFoldsAndOpensFollowedContacts() throws Exception {
		login("teacher");
		// Follows two contacts straight on the server with the current session, so the page finds
		// them when it loads.
		serverGet("/follow?name=Li%20Ming&phone=13800138000&email=li%40s&department=Office");
		serverGet("/follow?name=Zhao%20Lei&phone=13700137000&email=zhao%40s&department=Finance");
		DirectoriesActivity page = Robolectric.setupActivity(DirectoriesActivity.class);
		RecyclerView list = page.findViewById(R.id.dire_recycler);
		// 3 headers plus 2 followed contacts gives 5 rows.
		waitFor(() -> list.getAdapter().getItemCount() == 5);
		assertEquals("单位通讯录", text(row(list, 0), label));
		assertEquals("本地通讯录", text(row(list, 1), label));
		assertEquals("我的关注", text(row(list, 2), label));
		assertEquals("Li Ming", text(row(list, 3), R.id.mitem_person_tv));
		assertEquals("Zhao Lei", text(row(list, 4), R.id.mitem_person_tv));

		row(list, 2).performClick();
		// Folding hides the 2 contacts, 5 - 2 = 3, and tags the header's arrow "close". A second
		// of looper time passes before the header is clicked again.
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("close", row(list, 2).findViewById(R.id.dire_item_right_ic).getTag());
		idle(1000);
		row(list, 2).performClick();
		assertEquals(5, list.getAdapter().getItemCount());

		// Row 4 is the second followed contact; its detail intent carries that contact's fields as
		// extras.
		row(list, 4).performClick();
		Intent detail = nextStarted(page);
		assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Zhao Lei", detail.getStringExtra("name"));
		assertEquals("13700137000", detail.getStringExtra("phone"));
	}

	@Test
	public void hidesTheOfficeRowFromStudentsAndTogglesNothingWhenTheServerIsDown() {
		login("student");
		// The server stops before the page opens, so loading fails. contacts still becomes
		// non-null, and the page settles with only the headers.
		server.stop();
		DirectoriesActivity page = Robolectric.setupActivity(DirectoriesActivity.class);
		RecyclerView list = page.findViewById(R.id.dire_recycler);
		waitFor(() -> page.contacts != null);
		// For a student the office row is kept, but with zero height.
		assertEquals(0, row(list, 0).getHeight());
		// With nothing followed, clicking the header still leaves 3 rows.
		row(list, 2).performClick();
		assertEquals(3, list.getAdapter().getItemCount());
		// No view cache and a list 1 px tall, scrolled away and back, force row 1 to be bound
		// again. The recycled view must not keep the office row's zero height.
		list.setItemViewCacheSize(0);
		list.layout(0, 0, 480, 1);
		list.scrollBy(0, 300);
		list.scrollToPosition(0);
		assertTrue(row(list, 1).getHeight() > 0);
	}
}
