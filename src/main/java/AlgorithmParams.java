/*
 * Keeps a process-wide map of string parameters behind a lazily created singleton. The map is
 * loaded from ".hmt" in the user's home directory or, when that load fails, from built-in
 * defaults. getValue returns "" for an absent key. changeValue stores silently, setValue stores
 * and notifies registered ParamEventListener objects only when the value changes, and notifyValue
 * always stores and notifies. saveParamsToFile writes the map as key=value lines, the same form
 * loadParamsFromFile reads back.
 */
import guibasic.ParamEvent;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.event.EventListenerList;

public class AlgorithmParams {
	private static HashMap params = null;
	private static AlgorithmParams ap = null;
	private String hmmToolDir;
	private EventListenerList llist = new EventListenerList();

	public static AlgorithmParams getInstance() {
		if (ap == null)
			ap = new AlgorithmParams();
		return ap;
	}

	private AlgorithmParams() {
		String filePath = System.getProperty("user.home")
				+ System.getProperty("file.separator");

		String classPath = System.getProperty("java.class.path");
		System.out.println("java.class.path" + classPath);

		// saved parameters are read from ".hmt" in the user's home directory
		if (!loadParamsFromFile(filePath + ".hmt")) {
			System.out.println("Load default values.");
			// If reading stopped with an IOException after some lines, the map already exists and
			// these defaults overwrite the keys they name.
			if (params == null)
				params = new HashMap();
			params.put("model_type", Constants.modelTypeCommands[0]);
			params.put("action_type", Constants.actionCommands[0]);
			params.put("no_stations", "0");
			params.put("dist_type1", "delta-exponential");
			params.put("dist_type2", "independent");
			params.put("no_per_dist", "3");
			params.put("no_partial_year", "0");
			params.put("len_seq", "92");
			params.put("no_predictor", "0");
			params.put("no_seq_cross", "0");
			params.put("em_precision", "5e-05");
			params.put("no_restarts", "10");
			params.put("min_no_hidden_states", "1");
			params.put("max_no_hidden_states", "1");
			params.put("seed", "0");
			params.put("num_simulations", "10");

			//cross-validation
			params.put("xval_type", "none");
			params.put("example_out_index", "0");
		}

		hmmToolDir = System.getProperty("mvnhmm.gui.home", "Unknown");
	
	}

	/**
	 * Never returns null, so callers may call equals or compareTo on the result. Stored values are
	 * cast to String.
	 */
	public String getValue(String key) {
		String val = "";
		Object obj = params.get(key);
		if (obj != null) {
			val = (String) obj;
		}
		return val;
	}

	/**
	 * Example: storing "10" under no_restarts when it already holds "10" returns with no event.
	 * launch_finish is stored and fired even when unchanged.
	 */
	public void setValue(String key, String val) {
		String currentVal=getValue(key);
		if(currentVal!=null){
			if(currentVal.equals(val)){
				if(key.equals("launch_finish")==false)
					return;
			}
		}
		params.put(key, val);
		ParamEvent evt = new ParamEvent(key, val);
		fireEvent(evt);
	}
	public void notifyValue(String key, String val) {
		params.put(key, val);
		ParamEvent evt = new ParamEvent(key, val);
		fireEvent(evt);
	}
	public void changeValue(String key, String val) {
		params.put(key, val);
	}

	public void addListener(ParamEventListener l) {
		llist.add(ParamEventListener.class, l);
	}

	public void removeListener(ParamEventListener l) {
		llist.remove(ParamEventListener.class, l);
	}

	protected void fireEvent(ParamEvent evt) {
		// getListenerList returns class/listener pairs, so each listener sits just after its class
		// entry. Listeners run in the order they were added.
		Object[] listeners = llist.getListenerList();
		int numOfListeners = listeners.length;
		for (int i = 0; i < numOfListeners; i++) {
			if (listeners[i] == ParamEventListener.class) {
				((ParamEventListener) listeners[i + 1]).actionPerformed(evt);
			}
		}
	}

	public boolean loadParamsFromFile(String fileName) {
		System.out.println("Read in params from file " + fileName);
		BufferedReader in = null;
		try {

			FileReader f = new FileReader(fileName);
			if (f != null) {
				in = new BufferedReader(f);
			}
			if (params == null)
				params = new HashMap();
			int idx = 0;
			String line;
			while ((line = in.readLine()) != null) {
				// each line has the form key=value
				idx = line.indexOf('=', 0);
				if (idx == -1) {
					continue;
				}
				String key = line.substring(0, idx);
				String value = line.substring(idx + 1);
				// Loading goes through setValue, so each stored key fires an event. When this is
				// called from the constructor, no listener is registered yet.
				setValue(key, value);
			}
			in.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean saveParamsToFile(String fileName) throws IOException {
		System.err.println("Save to File " + fileName);

		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
				new FileOutputStream(fileName)));
		// Example: {seed=0, len_seq=92} splits into "{seed=0" and " len_seq=92}". Each piece loses
		// its first character and the last also loses its closing brace, giving seed=0 and
		// len_seq=92.
		String totalString = params.toString();
		String[] strs = totalString.split(",");
		int total = strs.length;

		// strip the map's braces and the separating spaces
		for (int i = 0; i < total; i++) {
			if (i == total - 1) {
				int len = strs[i].length();
				out.writeBytes(strs[i].substring(1, len - 1) + "\n");
			} else
				out.writeBytes(strs[i].substring(1) + "\n");
		}
		out.close();
		return true;
	}
}
