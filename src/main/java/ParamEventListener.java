import guibasic.ParamEvent;

import java.util.EventListener;

import javax.swing.JTextField;

/**
 * Either copies the value of the key that equals a field's name into that field, or hands every
 * event to the Advanced Options window.
 */
public class ParamEventListener implements EventListener {
	private JTextField field;
	private AdvancedOptionWindow window;

	public ParamEventListener(JTextField field) {
		this.field = field;
	}

	public ParamEventListener(AdvancedOptionWindow window) {
		this.window = window;
	}

	public void actionPerformed(ParamEvent evt) {
		if (window != null) {
			window.updateSelections(evt.getKey(), evt.getValue());
		} else if (evt.getKey().equals(field.getName())) {
			field.setText(evt.getValue());
		}
	}
}
