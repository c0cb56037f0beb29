/* Stand-in for the printer maker's native library DarumaFramework: it only lets
   System.loadLibrary("DarumaFramework") succeed; the printing is done by stubs/br/com/daruma/jna/DUAL.java. */
int DarumaFramework;
