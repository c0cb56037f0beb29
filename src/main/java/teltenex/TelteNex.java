/*
 * Polls the working directory for .txt files, sends their text to the printer through the native
 * Daruma library, and deletes each file once it is printed. main builds one Config and one
 * Debugger and passes them down. Each pass lists the files, prints them in listing order, then
 * sleeps for the configured delay, and this repeats forever.
 */
package teltenex;

import br.com.daruma.jna.DUAL;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TelteNex {

    static {
        try {
            System.loadLibrary("DarumaFramework");
            System.out.println("Biblioteca carregada!!!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws IOException {

        Config config = new Config();

        Debugger debug = new Debugger(config);

        int sleep = config.getThreadDelay();

        File pastaAtual = new File(".");
        
        while (true) {
            // The match is on the suffix only and is case-sensitive, so a file ending in .TXT is
            // skipped.
            File[] files = pastaAtual.listFiles((dir, name) -> name.endsWith(".txt"));

            imprimirArquivos(files, config, debug);

            try {
                Thread.sleep(sleep);
            } catch (InterruptedException ex) {
                Logger.getLogger(TelteNex.class.getName()).log(Level.SEVERE, null, ex);
            }
            debug.debug("Final do looping");
        }
    }

    private static void imprimirArquivos(File[] arquivos, Config config, Debugger debug) { 
        for (File arquivo : arquivos) {
            imprimirArquivo(arquivo, config, debug);
        }
    }

    private static void imprimirArquivo(File arquivo, Config config, Debugger debug) {
        try {
            String conteudo = getConteudoArquivo(arquivo, debug);
            // the file may have disappeared since it was listed
            if (conteudo == null) {
                return;
            }
            // String.split drops trailing empty strings, so with separator ";" the text "a;b;;"
            // yields two parts, a and b.
            String[] partes = conteudo.split(config.getSeparadorArquivo());
            debug.debug("Numero de partes encontradas: " + partes.length);
            for (String parte : partes) {
				int iRetorno = DUAL.iImprimirTexto(parte, 0);
				debug.debug("Retorno da impressão do arquivo " + iRetorno);
            }
            // The file is deleted only after every part was sent. If deletion fails or reading
            // threw, the file stays and the next poll prints it again.
            if (arquivo.delete()) {
                debug.debug("Arquivo removido!");
                return;
            }
        } catch (IOException e) {
            debug.debug("Erro ao recuperar conteudo do arquivo!");
        }
        debug.debug("Não foi possível remover o arquivo!");
    }

    /**
     * Returns null instead of throwing when the file is gone, and decodes the bytes as UTF-8.
     */
    private static String getConteudoArquivo(File arquivo, Debugger debug) throws IOException {
        if (!arquivo.exists()) {
			debug.debug("Arquivo não " + arquivo.getName() +" encontrado!");
            return null;
        }
        debug.debug("Arquivo " + arquivo.getName() +" encontrado!");
		byte[] encoded = Files.readAllBytes(Paths.get(arquivo.getAbsolutePath()));
        return new String(encoded, StandardCharsets.UTF_8);
    }
}
