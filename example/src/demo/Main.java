package demo;

/** The example project's application: prints a greeting. */
public class Main {
  public static void main(String[] args) {
    System.out.println("Hello from the Zaurus");
  }
}
