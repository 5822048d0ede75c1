/*
 * Example, not part of the product: shows desktop library parts that no program here starts (the desktop program
 * itself is not in this project). Run under Xvfb, see the README.
 */
package com.ixlatra.examples;

import com.ixlatra.desktop.actions.LaunchBrowserAction;
import com.ixlatra.desktop.components.RegExList;
import com.ixlatra.service.CPText;
import com.renrilin.i18n.Text;
import com.renrilin.swt.component.AppComposite;

/** A RegExList holding two exclusion patterns, then the browser opened on the account URL. */
public class DesktopPartsExample {

    public static void main(String[] args) {
        Text.setInstance(CPText.getTextInstance());
        final AppComposite app = AppComposite.createApp();
        final RegExList list = new RegExList(app);
        list.add(".tmp", false);
        list.add(".*/cache/.*", true);
        System.out.println("Exclusion patterns: " + list.getValue().getPatternStrings());
        new LaunchBrowserAction("account", false, false).run();
        app.getShell().setSize(400, 200);
        app.run();
    }
}
