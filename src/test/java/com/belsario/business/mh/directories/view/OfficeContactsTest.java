/*
 * Checks the office contacts page against the server. It covers the list, a search box that
 * filters by number or by name as the text changes, and a department list with per-department
 * counts that narrows to one department's people on click. It also checks the toast shown, instead
 * of the department page, when the office data failed to load.
 */
package com.belsario.business.mh.directories.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belsario.R;
import com.belsario.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OfficeContactsTest extends AppTest {

	private final int person = R.id.mitem_person_tv;

	@Test
	public void listsSearchesAndOpensDepartmentsAndPeople() {
		login("teacher");
		OfficeContactsActivity page = Robolectric.setupActivity(OfficeContactsActivity.class);
		RecyclerView list = page.findViewById(R.id.office_recycler);
		// Once officeData is set there are two rows, with Wang Fang at position 1.
		waitFor(() -> page.officeData != null);
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("Wang Fang", text(row(list, 1), person));
		((EditText) page.findViewById(R.id.office_search)).setText("1390");
		assertEquals(1, list.getAdapter().getItemCount());
		assertEquals("Wang Fang", text(row(list, 0), person));
		((EditText) page.findViewById(R.id.office_search)).setText("Zhao");
		assertEquals(1, list.getAdapter().getItemCount());
		assertEquals("Zhao Lei", text(row(list, 0), person));

		page.findViewById(R.id.organizations).performClick();
		// organizations starts DepListActivity; that intent is built into the page here.
		DepListActivity deps = Robolectric.buildActivity(DepListActivity.class, nextStarted(page)).setup().get();
		RecyclerView depList = (RecyclerView) ((ViewGroup) deps.findViewById(android.R.id.content)).getChildAt(0);
		// A label is the department name, two spaces, then the member count in parentheses: Office
		// has 2 and Finance 1.
		assertEquals("Office  (2)", text(row(depList, 0), R.id.office_dep));
		assertEquals("Finance  (1)", text(row(depList, 1), R.id.office_dep));
		// Clicking a department replaces the list with its members. Finance has 1, so row 0 is
		// then Zhao Lei.
		row(depList, 1).performClick();
		assertEquals(1, depList.getAdapter().getItemCount());
		row(depList, 0).performClick();
		Intent detail = nextStarted(deps);
		assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Zhao Lei", detail.getStringExtra("name"));
		assertEquals("13700137000", detail.getStringExtra("phone"));
		assertEquals("zhao@school.example.com", detail.getStringExtra("email"));
		// The department extra keeps the whole comma path, not only its last part.
		assertEquals("School,Office,Finance", detail.getStringExtra("department"));
	}

	@Test
	public void organizationsOnlyToastsWhenTheOfficeDidNotLoad() {
		login("teacher");
		// Stopping the server before the page opens leaves the office data unloaded.
		server.stop();
		OfficeContactsActivity page = Robolectric.setupActivity(OfficeContactsActivity.class);
		page.findViewById(R.id.organizations).performClick();
		assertEquals("其他部门获取失败", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(page));
	}
}
