/*
 * A Block that, while preparing to render, registers itself with the TabPanel currently stored in
 * the request cycle and reports whether its informal "default" property is Boolean true.
 */
package es.bellalia.tapestry.components.tabpanel;

import org.apache.tapestry.IRequestCycle;
import org.apache.tapestry.components.Block;

public abstract class Tab extends Block {
    public void prepareForRender(IRequestCycle cycle) {
        super.prepareForRender(cycle);
        // This lookup only finds a panel if an enclosing TabPanel's renderComponent has already
        // set the cycle attribute.
        getTabPanel(cycle).addTab(this);
    }

    public TabPanel getTabPanel(IRequestCycle cycle) {
        return TabPanel.currentTabPanel(cycle);
    }

    public boolean isDefaultTab() {
        Object property = getProperty("default");
        if(property==null)
        	return false;
        
        if (!(property instanceof Boolean)) 
        	return false;
            
        return (Boolean) property;
    }
    
    
}
