import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * The program's start: model type and action buttons, the Advanced Options button, and the
 * settings saved to ".hmt" in the user's home when the window is closed.
 */
public class MainWindow extends JFrame {

	private static final long serialVersionUID = -2213781349215960517L;
	JRadioButton[] modelTypes;
	JRadioButton[] actions;
	JButton advanced;

	public MainWindow() {
		Container content = this.getContentPane();
		final AlgorithmParams ap = AlgorithmParams.getInstance();

		JPanel p = new JPanel(new GridLayout(0, 1));
		p.setBackground(Color.WHITE);
		p.add(new JLabel("Model type:", JLabel.LEFT));
		modelTypes = addButtons(p, Constants.modelTypeCommands, ap.getValue("model_type"));
		p.add(new JLabel("Action:", JLabel.LEFT));
		actions = addButtons(p, Constants.actionCommands, ap.getValue("action_type"));

		advanced = new JButton("Advanced Options");
		advanced.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AdvancedOptionWindow.getIntance(ap.getValue("model_type"),
						ap.getValue("action_type")).setVisible(true);
			}
		});
		p.add(advanced);
		content.add(p);

		// the same path the AlgorithmParams constructor reads at start
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent arg0) {
				try {
					ap.saveParamsToFile(System.getProperty("user.home")
							+ System.getProperty("file.separator") + ".hmt");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setTitle("Rainfall HMM");
		pack();
	}

	/**
	 * One radio button a command, in one group; each fires that very String as its action command.
	 */
	JRadioButton[] addButtons(JPanel p, String[] commands, String selected) {
		ButtonGroup group = new ButtonGroup();
		JRadioButton[] buttons = new JRadioButton[commands.length];
		for (int i = 0; i < commands.length; i++) {
			buttons[i] = new JRadioButton(commands[i], commands[i].equals(selected));
			buttons[i].setBackground(Color.WHITE);
			buttons[i].setActionCommand(commands[i]);
			buttons[i].addActionListener(new AlgorithmParamsListener());
			group.add(buttons[i]);
			p.add(buttons[i]);
		}
		return buttons;
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new MainWindow().setVisible(true);
			}
		});
	}
}
