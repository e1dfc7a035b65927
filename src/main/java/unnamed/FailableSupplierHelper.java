package unnamed;

import org.apache.commons.lang3.function.FailableSupplier;

public final class FailableSupplierHelper {
   static {
      // Touches the interface so that its constants are initialized.
      FailableSupplier nullSupplier = FailableSupplier.a;
   }

   /**
    * Returns the shared interface constant, never a new supplier.
    */
   public static <T, E extends Exception> FailableSupplier<T, E> nullSupplier() {
      return FailableSupplier.a;
   }

   /**
    * Always yields null and never throws.
    */
   public static  Object getNullValue() throws Throwable {
      return null;
   }
}
