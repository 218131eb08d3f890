/*
 * Tracks which of its Tab children is active, keyed by tab id, with the tabs registering
 * themselves while the panel renders. renderComponent publishes this panel as a request-cycle
 * attribute, each Tab adds itself through currentTabPanel and addTab, getActiveTab chooses among
 * the registered tabs, and cleanupAfterRender discards the list. onTabClicked and activate change
 * the active id.
 */
package es.bellalia.tapestry.components.tabpanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.tapestry.BaseComponent;
import org.apache.tapestry.IMarkupWriter;
import org.apache.tapestry.IRequestCycle;

public abstract class TabPanel extends BaseComponent {
	public abstract String getActiveTabId();

	public abstract void setActiveTabId(String activeTabId);

	public abstract Tab getTab();

	public abstract void setTab(Tab tab);

	private Collection tabs;

	private static String ATTRIBUTE_NAME = "es.bellalia.tapestry.components.tabpanel.TabPanel";

	public void cleanupAfterRender(IRequestCycle cycle) {
		super.cleanupAfterRender(cycle);
		tabs = null;
	}

	public static TabPanel currentTabPanel(IRequestCycle cycle) {
		return (TabPanel) cycle.getAttribute(ATTRIBUTE_NAME);
	}

	public boolean isCurrentTabActive() {
		return isTabActive(getTab());
	}

	private boolean isTabActive(Tab tab) {
		if (tab == null)
			return false;

		// A tab marked default wins only while no id has been chosen yet.
		if (getActiveTabId() == null && tab.isDefaultTab())
			return true;

		return tab.getId().equals(getActiveTabId());
	}

	public Tab getActiveTab() {
		if (getTabs() == null)
			return null;

		for (Iterator i = getTabs().iterator(); i.hasNext();) {
			Tab tab = (Tab) i.next();
			if (isTabActive(tab))
				return tab;
		}

		// With no match, for example an unknown id, the first tab added is used instead.
		if (getTabs().iterator().hasNext())
			return (Tab) getTabs().iterator().next();

		return null;
	}

	protected void renderComponent(IMarkupWriter writer, IRequestCycle cycle) {
		// Saving and restoring the previous value lets a panel nested inside another panel's tab
		// hand the lookup back to the outer panel once it finishes.
		Object oldValue = cycle.getAttribute(ATTRIBUTE_NAME);
		cycle.setAttribute(ATTRIBUTE_NAME, this);
		super.renderComponent(writer, cycle);
		cycle.setAttribute(ATTRIBUTE_NAME, oldValue);
	}

	public void addTab(Tab tab) {
		if (tabs == null)
			tabs = new ArrayList();
		
		tabs.add(tab);
	}

	public Collection getTabs() {
		return tabs;
	}

	public void activate(Tab tab) {
		setActiveTabId(tab.getId());
	}

	public void onTabClicked(IRequestCycle cycle) {
		Object id = null;
		Object[] parameters = cycle.getServiceParameters();
		if (parameters != null && parameters.length > 0)
			id = parameters[0];

		setActiveTabId(id.toString());
	}
}
