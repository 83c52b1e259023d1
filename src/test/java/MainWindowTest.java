/*
 * Stores every setting, starts the real MainWindow through main, and finds its frame. It then
 * checks the radio buttons, the Advanced Options window, and the save on close. All tests share
 * the frame and settings. They fetch the window the button opened by calling getIntance with empty
 * arguments, and still expect its title to name the stored model and action.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainWindowTest {
	static AlgorithmParams ap = AlgorithmParams.getInstance();
	static MainWindow main;

	@BeforeClass
	public static void start() throws Exception {
		// Index 1 is NHMM and index 0 is learning, checked by the first test.
		ap.setValue("model_type", Constants.modelTypeCommands[1]);
		ap.setValue("action_type", Constants.actionCommands[0]);
		ap.setValue("dist_type1", "delta-gamma");
		ap.setValue("dist_type2", "chow-liu");
		ap.setValue("no_per_dist", "4");
		ap.setValue("no_restarts", "12");
		ap.setValue("em_precision", "5e-02");
		ap.setValue("xval_type", "none");
		ap.setValue("example_out", "3");
		MainWindow.main(new String[0]);
		// Waits until the invokeLater in main has built and shown the frame.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		// main returns nothing, so the frame is found among all open frames.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof MainWindow)
				main = (MainWindow) f;
		}
	}

	@Test
	public void startShowsTheStoredModelTypeAndAction() {
		assertTrue(main.isShowing());
		assertTrue(main.modelTypes[1].isSelected());
		assertTrue(main.actions[0].isSelected());
	}

	@Test
	public void radioButtonsStoreTheChoiceAndRetitleAdvancedOptions() {
		main.advanced.doClick();
		AdvancedOptionWindow w = AdvancedOptionWindow.getIntance("", "");
		// MIX with simulation is expected to hide restarts and EM precision; choosing learning
		// again shows restarts.
		main.modelTypes[2].doClick();
		main.actions[1].doClick();
		assertEquals("MIX", ap.getValue("model_type"));
		assertEquals("simulation", ap.getValue("action_type"));
		assertEquals("MIX simulation Advanced Options", w.getTitle());
		assertFalse(w.no_restarts.isVisible());
		assertFalse(w.em_precision.isVisible());
		main.actions[0].doClick();
		assertTrue(w.no_restarts.isVisible());
	}

	@Test
	public void advancedOptionsShowTheStoredSettingsAndOpenAgainAfterClose() {
		main.advanced.doClick();
		AdvancedOptionWindow w = AdvancedOptionWindow.getIntance("", "");
		assertEquals(ap.getValue("model_type") + " " + ap.getValue("action_type")
				+ " Advanced Options", w.getTitle());
		assertEquals("delta-gamma", w.dist_type1.getSelectedItem());
		assertEquals("chow-liu", w.dist_type2.getSelectedItem());
		assertEquals("4", w.no_per_dist.getText());
		assertEquals("12", w.no_restarts.getText());
		assertEquals("5e-02", w.em_precision.getText());
		assertEquals("none", w.crossVal.getSelectedItem());
		assertEquals("3", w.leave_out_num.getText());
		assertFalse(w.leave_out_num.isEditable());
		// Closing is expected to hide the window rather than end it, so the button can show it
		// again.
		w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
		assertFalse(w.isVisible());
		main.advanced.doClick();
		assertTrue(w.isVisible());
	}

	@Test
	public void closingSavesTheSettingsThatAreReadBack() {
		File home = new File(System.getProperty("user.home"));
		// The save writes .hmt into the home directory, so that directory must exist.
		home.mkdirs();
		ap.setValue("seed", "41");
		// Calling the listeners directly runs the save without the real close event, whose
		// EXIT_ON_CLOSE would stop the JVM.
		for (WindowListener l : main.getWindowListeners())
			l.windowClosing(new WindowEvent(main, WindowEvent.WINDOW_CLOSING));
		// Changing seed after the save proves that the 41 read back came from the file.
		ap.setValue("seed", "0");
		assertTrue(ap.loadParamsFromFile(new File(home, ".hmt").getPath()));
		assertEquals("41", ap.getValue("seed"));
	}
}
