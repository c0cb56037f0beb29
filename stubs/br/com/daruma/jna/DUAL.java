// Stand-in for the Java binding of the Daruma DUAL printer: it "prints" to standard output.
package br.com.daruma.jna;

public class DUAL {

    /**
     * Prints the first tamanho characters of texto, or all of it when tamanho is 0; returns 1, the
     * printer's success code.
     */
    public static int iImprimirTexto(String texto, int tamanho) {
        System.out.println(tamanho == 0 ? texto : texto.substring(0, Math.min(tamanho, texto.length())));
        return 1;
    }
}
