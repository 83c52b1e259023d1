/*
 * Turns Swing action events into parameter store updates. A command that is the same String object
 * as one of the Constants model or action commands becomes model_type or action_type. A
 * "comboBoxChanged" event stores the box's selection under the box's name. Picking a rainfall
 * distribution also resets components per station and EM precision to that type's presets, and
 * every store here goes through setValue, so listeners hear of each change.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class AlgorithmParamsListener implements ActionListener {

	public void actionPerformed(ActionEvent arg0) {
		String cmd=arg0.getActionCommand();
		AlgorithmParams ap=AlgorithmParams.getInstance();
		
		// == compares references, so a command with the same text held in a different String
		// object is not matched here.
		if(cmd==Constants.modelTypeCommands[0]){
			ap.setValue("model_type",cmd);
			return;
		}
		if(cmd==Constants.modelTypeCommands[1]){
			ap.setValue("model_type",cmd);
			return;
		}
		if(cmd==Constants.modelTypeCommands[2]){
			ap.setValue("model_type", cmd);
			return;
		}
		if(cmd==Constants.modelTypeCommands[3]){
			ap.setValue("model_type", cmd);
			return;
		}
		
		if(cmd==Constants.actionCommands[0]){
			ap.setValue("action_type", cmd);
			return;
		}
		if(cmd==Constants.actionCommands[1]){			
			ap.setValue("action_type", cmd);
			return;
		}
		if(cmd==Constants.actionCommands[2]){			
			ap.setValue("action_type", cmd);
			return;
		}
			
		if(cmd.equals("comboBoxChanged")){
			JComboBox box=(JComboBox)arg0.getSource();
			String n=box.getName();
			
			if(n.equals("dist_type1")){
				String v=box.getSelectedItem().toString();
				ap.setValue("dist_type1",v);
				if(v.equals("bernoulli")){
					ap.setValue("no_per_dist", "2");
					ap.setValue("em_precision", "5e-05");
				}
				if(v.equals("delta-exponential")){
					ap.setValue("no_per_dist", "3");
					ap.setValue("em_precision", "5e-05");
				}
				if(v.equals("delta-gamma")){
					ap.setValue("no_per_dist", "2");
					ap.setValue("em_precision", "5e-03");
				}
			}
			
			if(n.equals("dist_type2")){
				String v=box.getSelectedItem().toString();
				ap.setValue("dist_type2", v);
			}
			
			if(n.equals("dist_type1")){
				String v=box.getSelectedItem().toString();
				ap.setValue("dist_type1",v);
			}
			
			if(n.equals("xval_type")){
				String v=box.getSelectedItem().toString();
				ap.setValue("xval_type",v);
			}
			
			return;
		}
	}

}
