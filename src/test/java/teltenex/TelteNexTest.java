/*
 * Runs TelteNex as a separate JVM inside a fresh temporary folder and checks its combined output
 * log and the files left behind. The helper writes config.json and the input files, starts the
 * process, waits for it and returns the log. It also leaves the folder and process in fields, so
 * each test can inspect them afterwards.
 */
package teltenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Starts TelteNex as its own java process, the way a user runs it, in a temporary folder.
 */
public class TelteNexTest {

    private Path pasta;
    private Process processo;

    /**
     * arquivos alternates name and content; an odd count throws ArrayIndexOutOfBoundsException at
     * arquivos[i + 1].
     */
    private String rodar(String config, String... arquivos) throws Exception {
        pasta = Files.createTempDirectory("teltenex");
        Files.writeString(pasta.resolve("config.json"), config);
        for (int i = 0; i < arquivos.length; i += 2) {
            Files.writeString(pasta.resolve(arquivos[i]), arquivos[i + 1], StandardCharsets.UTF_8);
        }
        // Reuses the test's own java executable and classpath, and points java.library.path at
        // target so native libraries there can load.
        processo = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + new File("target").getAbsolutePath(),
                "-cp", System.getProperty("java.class.path"), "teltenex.TelteNex")
                .directory(pasta.toFile()).redirectErrorStream(true)
                .redirectOutput(pasta.resolve("saida.log").toFile()).start();
        // A process still running after 3 seconds is destroyed and then awaited. This ensures it
        // has exited before exitValue is read and the log is asserted.
        if (!processo.waitFor(3, TimeUnit.SECONDS)) {
            processo.destroy();
            processo.waitFor();
        }
        return Files.readString(pasta.resolve("saida.log"));
    }

    @Test
    public void imprimeCadaParteEApagaOsArquivosTxt() throws Exception {
        // "#" splits a.txt into two parts. c.dat is not a .txt file, so "fica" is never printed
        // and the file stays.
        String saida = rodar("{\"threadDelay\": 100, \"debug\": true, \"separadorArquivo\": \"#\"}",
                "a.txt", "impressão um#dois", "b.txt", "três", "c.dat", "fica");
        assertTrue(saida, saida.contains("impressão um\n") && saida.contains("dois\n") && saida.contains("três\n"));
        assertTrue(saida, saida.contains("Numero de partes encontradas: 2")
                && saida.contains("Retorno da impressão do arquivo 1") && saida.contains("Arquivo removido!"));
        assertFalse(saida, saida.contains("fica"));
        assertFalse(Files.exists(pasta.resolve("a.txt")) || Files.exists(pasta.resolve("b.txt")));
        assertTrue(Files.exists(pasta.resolve("c.dat")));
    }

    @Test
    public void semDebugImprimeSoAsPartes() throws Exception {
        String saida = rodar("{\"threadDelay\": 100, \"debug\": false, \"separadorArquivo\": \"#\"}",
                "a.txt", "um#dois");
        // Exact equality, so any debug line in the output fails this test.
        assertEquals("Biblioteca carregada!!!\num\ndois\n", saida);
    }

    @Test
    public void configSemChaveParaAntesDeImprimir() throws Exception {
        // Without a "debug" key, the run must fail before printing, so a.txt survives.
        String saida = rodar("{\"threadDelay\": 100, \"separadorArquivo\": \"#\"}", "a.txt", "parte#outra");
        assertNotEquals(0, processo.exitValue());
        assertTrue(saida, saida.contains("JSONObject[\"debug\"] not found"));
        assertFalse(saida, saida.contains("parte"));
        assertTrue(Files.exists(pasta.resolve("a.txt")));
    }
}
