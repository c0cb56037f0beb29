/*
 * Loads settings from config.json in the working directory with org.json and holds them for the
 * rest of the program. The constructor reads the file once, so later edits to the file take effect
 * only after a restart.
 */
package teltenex;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public class Config {
    /**
     * Milliseconds passed to Thread.sleep between polls of the folder.
     */
    private int threadDelay;
    private boolean debug;
    private String arquivoImprimir;
	/**
	 * String.split uses this as a regular expression, so characters such as | or . must be escaped
	 * in the JSON.
	 */
	private String separadorArquivo;
	
	public Config() throws IOException {
		JSONObject obj = new JSONObject(new String(Files.readAllBytes(Paths.get("config.json"))));
		this.setThreadDelay(obj.getInt("threadDelay"));
		this.setDebug(obj.getBoolean("debug"));
		this.setSeparadorArquivo(obj.getString("separadorArquivo"));
	}
	
    /**
     * @return the threadDelay
     */
    public int getThreadDelay() {
        return threadDelay;
    }
    
    /**
     * @param threadDelay the threadDelay to set
     */
    public void setThreadDelay(int threadDelay) {
        this.threadDelay = threadDelay;
    }
    
    /**
     * @return the debug
     */
    public boolean isDebug() {
        return debug;
    }
    
    /**
     * @param debug the debug to set
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

	public String getSeparadorArquivo() {
		return separadorArquivo;
	}

	private void setSeparadorArquivo(String separadorArquivo) {
		this.separadorArquivo = separadorArquivo;
	}
}
