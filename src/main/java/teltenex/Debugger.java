/*
 * Prints a message to standard output only when the Config has debug turned on.
 */
package teltenex;

public class Debugger {
    
    private Config config;
    
    public Debugger(Config config) {
        this.config = config;
    }
    
    public void debug(String message) {
        if (config.isDebug()) {
            System.out.println(message);
        }
    }
}
