/*
 * Times a matching with one static start mark that stop subtracts from the current nanoTime,
 * printing milliseconds, so overlapping timings share the mark.
 */
package pum.simuref.matching;

/**
 * Measures how long a matching takes.
 */
public class Measurement {

  private static long startTime;

  public static void start() {
    Measurement.startTime = System.nanoTime();
  }

  public static void stop() {
    System.out.println("Matching took " + (System.nanoTime() - Measurement.startTime) / 1000000.0 + " ms");
  }
}
