/*
 * A permission gate used as AspectJ around advice. aspectOf returns one shared instance. around
 * asks LazyElement whether the session user holds the permission built from the intercepted
 * method's declaring type and name, and only then lets the call proceed.
 */
package jalralio.selemento;

import javax.swing.JOptionPane;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

/**
 * Runs an action only when the logged-in user has the permission for it. The join points are
 * woven by hand in the panels.
 */
public class ActionAspect {

    private static final ActionAspect INSTANCIA = new ActionAspect();

    public static ActionAspect aspectOf() {
        return INSTANCIA;
    }

    public Object around(ProceedingJoinPoint point) {
        Signature s = point.getSignature();
        // The key is the full name of the declaring type plus the method name; for example a
        // method nuevo in jalralio.secorte.PCortes needs jalralio.secorte.PCortes.nuevo.
        if (!LazyElement.tienePermiso(s.getDeclaringTypeName(), s.getName())) {
            JOptionPane.showMessageDialog(LazyElement.mainFrame, "No tiene permiso para esta acción", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            // A denied call does not run, and its caller gets null.
            return null;
        }
        try {
            return point.proceed();
        } catch (Throwable t) {
            // Whatever the method throws is rethrown wrapped, so callers always see a
            // RuntimeException.
            throw new RuntimeException(t);
        }
    }
}
