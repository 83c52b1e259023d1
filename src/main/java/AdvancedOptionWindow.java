/*
 * Builds one shared Swing window for editing the advanced settings kept in the AlgorithmParams
 * store: rainfall distribution types, components per station, restarts, EM precision, a hidden
 * parameter file version and leave-n-out cross-validation. The constructor fills the controls from
 * stored values, wires the combo boxes to AlgorithmParamsListener, and registers
 * ParamEventListener objects for several text fields and for the window itself. Closing,
 * iconifying or deactivating the window runs saveAdvancedOptions, which copies the controls into
 * the store. updateSelections works the other way, pulling stored values into the controls and
 * retitling the window after a model or action type change.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AdvancedOptionWindow extends JFrame{
	
	private static final long serialVersionUID = 6424888143242898541L;
	JPanel p;
	JComboBox dist_type1;
	JComboBox dist_type2;
	JComboBox algVersion;
	JTextField no_per_dist;
	JTextField no_seq_cross;
	JTextField no_restarts;
	JTextField em_precision;
	JLabel no_restartsL;
	JLabel em_precisionL;
	JLabel cross_validateL;
	JComboBox crossVal;
	JLabel leave_out_numL;
	JTextField leave_out_num;
	GridBagConstraints c;
	
	/**
	 * The first getIntance call creates it. Later calls return the same window, ignore their model
	 * and action arguments and do not make it visible again.
	 */
	private static AdvancedOptionWindow mySingle=null;
	
	public static AdvancedOptionWindow getIntance(String model, String action){
		if(mySingle==null){
			mySingle=new AdvancedOptionWindow(model, action);
		}
		return mySingle;		
	}
	
	/**
	 * Needs a non-null action_type, because equals is called on it further down. The window
	 * becomes visible as the last step of construction.
	 */
	private AdvancedOptionWindow(String model, String action_type){
		Container content=this.getContentPane();
			
		p=new JPanel();
		p.setBackground(Color.WHITE);
		p.setPreferredSize(new Dimension(550,250));
		p.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(model+" "+action_type+" Advanced Options"),
                BorderFactory.createEmptyBorder(10,10,10,10)));
		
		AlgorithmParams ap=AlgorithmParams.getInstance();

		JLabel dist_typeL = new JLabel("Rainfall Distribution Type:", JLabel.LEFT);
		String [] types = {"bernoulli", "delta-exponential", "delta-gamma"};
		dist_type1 = new JComboBox(types);
		dist_type1.setBackground(Color.WHITE);
		// setType picks the starting selection by matching the array entries against stored
		// values. With the default dist_type1 "delta-exponential", no entry matches at index 0,
		// and index 1 matches dist_type1, so index 1 is selected.
		setType(types,dist_type1);
		dist_type1.addActionListener(new AlgorithmParamsListener());
		dist_type1.setName("dist_type1");
		
		String [] types2 = {"independent","chow-liu"};
		dist_type2 = new JComboBox(types2);
		dist_type2.setBackground(Color.WHITE);
		setType(types2,dist_type2);
		dist_type2.setName("dist_type2");
		dist_type2.addActionListener(new AlgorithmParamsListener());
        
		JLabel no_per_distL = new JLabel("No. of Components in Rainfall Distribution per Station:", JLabel.LEFT);
		// An absent key gives an empty field, because getValue returns "" rather than null.
		no_per_dist = new JTextField(ap.getValue("no_per_dist"));
		no_per_dist.setPreferredSize(new Dimension(100, 25));
		no_per_dist.setMinimumSize(new Dimension(100, 25));
		no_per_dist.setName("no_per_dist");
		// The listener wraps this field and receives each event the store fires from setValue or
		// notifyValue.
		AlgorithmParams.getInstance().addListener(new ParamEventListener(no_per_dist));
		
		no_restartsL = new JLabel("No. of Restarts:", JLabel.LEFT);
		// no_restarts gets neither a name nor a listener of its own. updateSelections and
		// saveAdvancedOptions are what keep it in step with the store.
		no_restarts= new JTextField(ap.getValue("no_restarts"));
		
		em_precisionL=new JLabel("EM precision:",JLabel.LEFT);
		em_precision= new JTextField(ap.getValue("em_precision"));
		em_precision.setName("em_precision");
		AlgorithmParams.getInstance().addListener(new ParamEventListener(em_precision));

		JLabel version=new JLabel("Parameter file version:",JLabel.LEFT);
		String[] versions={"2.0","1.0"};
		algVersion=new JComboBox(versions);
		algVersion.setBackground(Color.WHITE);
		setType(versions,algVersion);
		algVersion.setName("algVersion");
		// The version row is laid out but hidden. saveAdvancedOptions still stores its selection
		// under param_version.
		algVersion.setVisible(false);
		version.setVisible(false);
		
		cross_validateL=new JLabel("cross-validation:", JLabel.LEFT);
		String[] xval_types={"none","leave_n_out"};
		crossVal=new JComboBox(xval_types);
		crossVal.setBackground(Color.WHITE);
		setType(xval_types,crossVal);
		crossVal.addActionListener(new AlgorithmParamsListener());
		crossVal.setName("xval_type");
		
		leave_out_numL=new JLabel("      Number of sequences to leave out:", JLabel.LEFT);
		String leaveNum=ap.getValue("example_out");
		if(leaveNum!=null)
			leave_out_num= new JTextField(leaveNum);
		else
			leave_out_num= new JTextField("1");
		leave_out_num.setName("example_out");
		AlgorithmParams.getInstance().addListener(new ParamEventListener(leave_out_num));
		
		// An absent xval_type reads as "", which differs from "none" and so leaves the count field
		// editable.
		if(ap.getValue("xval_type").compareTo("none")==0){
			leave_out_num.setEditable(false);
		}else{
			leave_out_num.setEditable(true);
		}
		
		// The first row holds the label, dist_type2 and dist_type1 side by side. Each later row
		// puts a label across columns 0 and 1 and its control in column 2.
		GridBagLayout gb=new GridBagLayout();
		c=new GridBagConstraints();
		c.anchor=GridBagConstraints.PAGE_START;
		c.fill=GridBagConstraints.BOTH;
		c.ipadx=10;
		c.ipady=10;
		p.setLayout(gb);
		int rowNo=0;
		//1st line
		c.gridx=0;
		c.gridy=rowNo;
		p.add(dist_typeL,c);
		c.gridx=1;
		c.gridy=rowNo;
		p.add(dist_type2,c);
		c.gridx=2;
		c.gridy=rowNo;
		p.add(dist_type1,c);
		rowNo++;
		//2nd line
		c.gridx=0;
		c.gridy=rowNo;
		c.gridwidth=2;
		p.add(no_per_distL,c);
		// gridwidth goes back to 1 after each label; otherwise the control would inherit a width
		// of two columns.
		c.gridwidth=1;
		c.gridx=2;
		c.gridy=rowNo;
		p.add(no_per_dist,c);
		rowNo++;
		//3rd
		c.gridx=0;
		c.gridy=rowNo;
		c.gridwidth=2;
		p.add(no_restartsL,c);
		c.gridwidth=1;
		c.gridx=2;
		c.gridy=rowNo;
		p.add(no_restarts,c);
		rowNo++;
		//4th
		c.gridx=0;
		c.gridy=rowNo;
		c.gridwidth=2;
		p.add(em_precisionL,c);
		c.gridwidth=1;
		c.gridx=2;
		c.gridy=rowNo;
		p.add(em_precision,c);
		rowNo++;
		//5th
		c.gridx=0;
		c.gridy=rowNo;
		c.gridwidth=2;
		p.add(version,c);
		c.gridwidth=1;
		c.gridx=2;
		c.gridy=rowNo;
		p.add(algVersion,c);
		rowNo++;
		//check action type:
		if(action_type.equals(Constants.actionCommands[0])){
			no_restartsL.setEnabled(true);
			no_restarts.setEnabled(true);
			em_precisionL.setEnabled(true);
			em_precision.setEnabled(true);
		}else{
			no_restartsL.setVisible(false);
			no_restarts.setVisible(false);
			em_precisionL.setVisible(false);
			em_precision.setVisible(false);
		}
		//6th
		c.gridx=0;
		c.gridy=rowNo;
		c.gridwidth=2;
		p.add(cross_validateL,c);
		c.gridwidth=1;
		c.gridx=2;
		c.gridy=rowNo;
		p.add(crossVal,c);
		rowNo++;
		//7th
		c.gridx=0;
		c.gridy=rowNo;
		c.gridwidth=2;
		p.add(leave_out_numL,c);
		c.gridwidth=1;
		c.gridx=2;
		c.gridy=rowNo;
		p.add(leave_out_num,c);
		rowNo++;
		
		ap.addListener(new ParamEventListener(this));
		content.add(p,BorderLayout.PAGE_START);
		this.setBackground(Color.WHITE);
		this.setSize(new Dimension(500,600));
		
		this.setTitle(model+" "+action_type+" Advanced Options");
		
		// Saving on deactivation means that switching to another window commits the edits.
		// windowClosed and windowIconified save as well.
		this.addWindowListener(new WindowListener(){

			public void windowOpened(WindowEvent arg0) {
			}

			public void windowClosing(WindowEvent arg0) {
				
			}

			public void windowClosed(WindowEvent arg0) {
				saveAdvancedOptions();
				
			}

			public void windowIconified(WindowEvent arg0) {
				saveAdvancedOptions();
			}

			public void windowDeiconified(WindowEvent arg0) {
								
			}

			public void windowActivated(WindowEvent arg0) {
				
			}

			public void windowDeactivated(WindowEvent arg0) {
				saveAdvancedOptions();
			}
			
		});
		pack();
		this.setVisible(true);
	}

	/**
	 * Distribution types, param_version, xval_type and example_out go in through changeValue,
	 * which fires no event. Precision, component count and restarts go through setValue, which
	 * notifies listeners when a value changes.
	 */
	public void saveAdvancedOptions(){
		AlgorithmParams ap = AlgorithmParams.getInstance();

		String curDistType1 = dist_type1.getSelectedItem()
				.toString();
		String curDistType2 = dist_type2.getSelectedItem()
				.toString();
		
		// finished stays true only if both distribution types, the component count and the restart
		// count equal their stored values. A change to EM precision alone does not clear it.
		boolean finished=true;
		if(!(ap.getValue("dist_type1").equals(curDistType1))){
			finished=false;
		}
		if(!(ap.getValue("dist_type2").equals(curDistType2))){
			finished=false;
		}
		
		ap.changeValue("dist_type1", curDistType1);
		ap.changeValue("dist_type2", curDistType2);
		// Example: with delta-gamma and a precision of 5e-05, parseDouble gives 0.00005, which is
		// below 0.005, so a dialog is shown and the field becomes 5e-03. Text that is not a number
		// makes parseDouble throw NumberFormatException here.
		if (curDistType1.equals("delta-gamma") 
					&& (Double.parseDouble(em_precision.getText()) < .005)) {
			JOptionPane.showMessageDialog(null,
						"Precision is too high, set to maximun precision 5e-03 for 'delta-gamma' option.",
						"Error", JOptionPane.INFORMATION_MESSAGE, null);
			em_precision.setText("5e-03");
		}
		// read before the first setValue: its listeners copy the stored values back into the fields
		String curEmPrecision = em_precision.getText();
		String curNoPerDist = no_per_dist.getText();
		String curNoRestarts = no_restarts.getText();
		if(!(ap.getValue("no_per_dist").equals(curNoPerDist))){
			finished=false;
		}
		if(!(ap.getValue("no_restarts").equals(curNoRestarts))){
			finished=false;
		}
		
		ap.setValue("em_precision", curEmPrecision);
		ap.setValue("no_per_dist", curNoPerDist);
		ap.setValue("no_restarts", curNoRestarts);		
		ap.changeValue("param_version", algVersion.getSelectedItem().toString());
		
		//reset launch_finish when the settings have changed
		if(!finished) ap.setValue("launch_finish","false");
		
		String xType=crossVal.getSelectedItem().toString();
		ap.changeValue("xval_type", xType);
		ap.changeValue("example_out",leave_out_num.getText());
	}

	void setType(String[] types, JComboBox box) {
		AlgorithmParams ap = AlgorithmParams.getInstance();
		int size = types.length;
		for (int i = 0; i < size; i++) {
			if (ap.getValue("dist_type2").equals(types[i])) {
				box.setSelectedIndex(i);
				break;
			}
			if (ap.getValue("dist_type1").equals(types[i])) {
				box.setSelectedIndex(i);
				break;
			}
			if (ap.getValue("param_version").equals(types[i])) {
				algVersion.setSelectedIndex(i);
				break;
			}
			if (ap.getValue("xval_type").equals(types[i])) {
				crossVal.setSelectedIndex(i);
				break;
			}
		}
	}


	/**
	 * Takes a parameter key and its new value. An action_type or model_type key retitles the
	 * window, and action_type also shows or hides the restart and precision rows. Every call then
	 * resynchronizes the controls from the store.
	 */
	public void updateSelections(String whatParam, String value) {
		
		AlgorithmParams ap = AlgorithmParams.getInstance();
		
		if (whatParam.equals("action_type")) {
			p.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(ap.getValue("model_type")+" "+value+ " Advanced Options"),
	                BorderFactory.createEmptyBorder(10,10,10,10)));
			// The title pairs the new value with the other stored type, because only one of the
			// two is passed in.
			this.setTitle(ap.getValue("model_type")+" "+value+ " Advanced Options");
			if(value.equals(Constants.actionCommands[0])) {
				no_restartsL.setVisible(true);
				no_restarts.setVisible(true);
				em_precisionL.setVisible(true);
				em_precision.setVisible(true);
			} else {
				no_restartsL.setVisible(false);
				no_restarts.setVisible(false);
				em_precisionL.setVisible(false);
				em_precision.setVisible(false);
			}
		}
		
		if (whatParam.equals("model_type")) {
			p.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(value+" "+(ap.getValue("action_type"))+ " Advanced Options"),
	                BorderFactory.createEmptyBorder(10,10,10,10)));
			this.setTitle(value+" "+(ap.getValue("action_type"))+ " Advanced Options");
		}
		
		String curDistType1 = dist_type1.getSelectedItem()
				.toString();
		String curDistType2 = dist_type2.getSelectedItem()
				.toString();
		
		// A combo box is reset only when its selection differs from the store; otherwise it is
		// left untouched.
		if (curDistType1.compareTo(ap.getValue("dist_type1"))!=0) {
			dist_type1.setSelectedItem(ap.getValue("dist_type1"));
		}
		if (curDistType2.compareTo(ap.getValue("dist_type2"))!=0) {
			dist_type2.setSelectedItem(ap.getValue("dist_type2"));
		}
		// Text fields are overwritten unconditionally, so text typed but not yet saved is replaced
		// by the stored value.
		if (no_per_dist != null) {
			no_per_dist.setText(ap.getValue("no_per_dist"));
		}
		if (no_seq_cross != null) {
			no_seq_cross.setText(ap.getValue("no_seq_cross"));
		}
		if (no_restarts != null) {
			no_restarts.setText(ap.getValue("no_restarts"));
		}
		if (em_precision != null) {
			em_precision.setText(ap.getValue("em_precision"));
		}
		String curXvalType=crossVal.getSelectedItem().toString();
		if(curXvalType.compareTo(ap.getValue("xval_type"))!=0){
			crossVal.setSelectedItem(ap.getValue("xval_type"));
		}
	}
}
