/*
 * Tests the wizard's page list and its start-up. With the build choice on the initial page,
 * checkPage gives five pages ending with the FTP page. With the launch choice it gives only the
 * initial page and the JavaCheck page, and switching back restores five. Starting on a project
 * whose classes folder was removed leaves no binaries. Each page's help topic must open and
 * contain the page's title.
 */
package com.dalvivik.zaurusbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.primetime.wizard.WizardPage;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WizardPagesTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void initialPageChoiceRebuildsThePageList() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    ZaurusBuilderWizard w = p.wizard;
    InitialPage initial = (InitialPage)w.initialPage;
    initial.activated(p.host);
    w.checkPage(initial);
    assertEquals(Arrays.asList(initial, w.controlAndDesktopPage, w.executableConfigPage,
                               w.selectBinariesPage, w.ftpConfigPage), w.getPages());
    initial.launchBtn.doClick();
    w.checkPage(initial);
    assertEquals(Arrays.asList(initial, w.javaCheckPage), w.getPages());
    initial.buildBtn.doClick();
    w.checkPage(initial);
    assertEquals(5, w.getPages().size());
  }

  @Test
  public void startsOnAProjectNotYetCompiled() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    p.wizard.rmDir(p.classes);
    p.wizard.invokeWizard(p.host);
    assertEquals(0, p.env().binaryFiles.length);
  }

  @Test
  public void everyShownPageHasReadableHelp() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    // Before any choice is checked the list holds six pages, so the help of each one is read.
    assertEquals(6, p.wizard.getPages().size());
    for (WizardPage page : p.wizard.getPages()) {
      URL url = new URL(((ZaurusBuilderPage)page).getHelpTopic().getUrl());
      InputStream in = url.openStream();
      String text = new String(in.readAllBytes());
      in.close();
      // The help text fetched from the page's help URL must contain that page's title.
      assertTrue(url + " tells of " + page.getPageTitle(), text.contains(page.getPageTitle()));
    }
  }
}
