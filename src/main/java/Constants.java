/**
 * The model types and actions; buttons use these very Strings as their action commands, since
 * AlgorithmParamsListener compares them by reference. actionCommands[0] is the learning action.
 */
public class Constants {
	public static final String[] modelTypeCommands = {"HMM", "NHMM", "MIX", "NMIX"};
	public static final String[] actionCommands = {"learning", "simulation", "viterbi"};
}
