/*
 * Drives the one shared AdvancedOptionWindow against the shared AlgorithmParams instance. It
 * checks that combo-box choices are stored and reset their defaults, and that saving copies the
 * form's text into the settings. Setup stores the learning action and known distribution and
 * cross-validation choices before fetching the window, so the tests rely on that state. The tests
 * also share both objects, so a test reads only values it has set itself or values that no other
 * test changes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

public class AdvancedOptionWindowTest {
	static AlgorithmParams ap = AlgorithmParams.getInstance();
	static AdvancedOptionWindow w;

	@BeforeClass
	public static void open() throws Exception {
		ap.setValue("action_type", Constants.actionCommands[0]);
		ap.setValue("dist_type1", "delta-exponential");
		ap.setValue("dist_type2", "independent");
		ap.setValue("xval_type", "leave_n_out");
		w = AdvancedOptionWindow.getIntance(ap.getValue("model_type"), ap.getValue("action_type"));
		// hidden, so that no focus change saves the form while a test edits it
		w.setVisible(false);
		// The empty task returns only once every event queued before it has run on the event
		// thread, so the window's queued work is finished before any test starts.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	@Test
	public void leaveOutCountIsEditableWhenCrossValidating() {
		// Setup stored leave_n_out; MainWindowTest expects the opposite with "none".
		assertTrue(w.leave_out_num.isEditable());
	}

	@Test
	public void choosingADistributionTypeResetsItsDefaults() {
		// bernoulli first: no other test leaves it chosen, so every choice below fires
		String[][] defaults = {{"bernoulli", "2", "5e-05"}, {"delta-exponential", "3", "5e-05"},
				{"delta-gamma", "2", "5e-03"}};
		// Each row holds a distribution, then its expected no_per_dist and em_precision. Both the
		// stored settings and the visible fields must show them.
		for (String[] d : defaults) {
			w.dist_type1.setSelectedItem(d[0]);
			assertEquals(d[0], ap.getValue("dist_type1"));
			assertEquals(d[1], ap.getValue("no_per_dist"));
			assertEquals(d[2], ap.getValue("em_precision"));
			assertEquals(d[1], w.no_per_dist.getText());
			assertEquals(d[2], w.em_precision.getText());
		}
	}

	@Test
	public void choosingDependenceAndCrossValidationStoresThem() {
		w.dist_type2.setSelectedItem("chow-liu");
		w.crossVal.setSelectedItem("none");
		assertEquals("chow-liu", ap.getValue("dist_type2"));
		assertEquals("none", ap.getValue("xval_type"));
	}

	@Test
	public void savingStoresTheEditsAndClearsLaunchFinishOnAChange() {
		w.updateSelections("", "");
		w.em_precision.setText("5e-02");
		w.saveAdvancedOptions();
		// changeValue stores without notifying listeners, as AlgorithmParamsTest shows, so
		// launch_finish becomes true here without the form hearing of it.
		ap.changeValue("launch_finish", "true");
		// EM precision, the version and the leave-out count are stored but count as no change
		w.em_precision.setText("1e-01");
		w.leave_out_num.setText("4");
		w.saveAdvancedOptions();
		assertEquals("1e-01", ap.getValue("em_precision"));
		assertEquals("2.0", ap.getValue("param_version"));
		assertEquals("4", ap.getValue("example_out"));
		assertEquals("true", ap.getValue("launch_finish"));
		w.no_restarts.setText("21");
		// A restart count that differs from the stored one is a real change, so this save is
		// expected to set launch_finish back to false.
		w.saveAdvancedOptions();
		assertEquals("21", ap.getValue("no_restarts"));
		assertEquals("false", ap.getValue("launch_finish"));
	}

	@Test
	public void savingKeepsBothEditedFields() {
		w.updateSelections("", "");
		w.no_per_dist.setText("6");
		w.no_restarts.setText("27");
		w.saveAdvancedOptions();
		assertEquals("6", ap.getValue("no_per_dist"));
		assertEquals("27", ap.getValue("no_restarts"));
		assertEquals("6", w.no_per_dist.getText());
		assertEquals("27", w.no_restarts.getText());
	}

	@Test
	public void deltaGammaPrecisionBelowItsLimitIsRaisedAndTextThatIsNoNumberThrows() {
		w.dist_type1.setSelectedItem("delta-gamma");
		w.updateSelections("", "");
		w.em_precision.setText("5e-05");
		final boolean[] shown = {false};
		// Fires every 100 ms on the event thread and disposes any showing dialog, so a message the
		// save opens does not wait for a user. The flag records that one appeared.
		Timer dismiss = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window win : Window.getWindows()) {
					if (win instanceof JDialog && win.isShowing()) {
						shown[0] = true;
						win.dispose();
					}
				}
			}
		});
		dismiss.start();
		try {
			w.saveAdvancedOptions();
		} finally {
			dismiss.stop();
		}
		assertTrue(shown[0]);
		// 5e-05 is below the delta-gamma limit and is raised to 5e-03, the same value as its
		// default in the earlier test.
		assertEquals("5e-03", ap.getValue("em_precision"));
		assertEquals("5e-03", w.em_precision.getText());

		String restarts = ap.getValue("no_restarts");
		w.em_precision.setText("abc");
		// Appending a digit, for example turning 12 into 121, makes the restart count a real
		// change. Its absence afterwards shows the parse failure on "abc" stopped the save first.
		w.no_restarts.setText(restarts + "1");
		try {
			w.saveAdvancedOptions();
			fail();
		} catch (NumberFormatException e) {
		}
		assertEquals(restarts, ap.getValue("no_restarts"));
	}
}
