/*
 * Waiting is done by polling: esperar retries a supplier every 100 ms, up to 100 times (about 10
 * seconds), then fails with No apareció. Clicks go through invokeLater so a modal dialog cannot
 * block the test thread, while enEdt waits until its work has finished on the EDT. Windows and
 * components are found by walking what is showing, as a user would see them.
 */
package jalralio.secorte;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jalralio.smodulos.MovimientoHistorial;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.Movimiento;

/**
 * Test helpers: a new in-memory database with the schema and the seed rows, a logged-in seeded
 * user, and finding the windows and components that a user would see.
 */
public class Prueba {

    public static EntityManagerFactory iniciarSesion(String base, String usuario) {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("secorte",
                Map.of("javax.persistence.jdbc.url", "jdbc:h2:mem:" + base + ";DB_CLOSE_DELAY=-1;MODE=LEGACY"));
        Inicio.iniciarSesion(emf, usuario, "Principal");
        return emf;
    }

    /**
     * A PCortes as the program gets it: from the service that CorteActivator registers in Felix.
     */
    public static PCortes panel() throws Exception {
        return (PCortes) Inicio.iniciarFelix().getElement();
    }

    public static void persistir(EntityManagerFactory emf, Object... entidades) {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        for (Object e : entidades) {
            // All entities are persisted in argument order within one transaction, committed
            // together.
            em.persist(e);
        }
        em.getTransaction().commit();
        em.close();
    }

    public static Movimiento movimiento(String cantidad, int tipo, int tipoPago, CorteCaja corte) {
        Movimiento m = new Movimiento(null, new BigDecimal(cantidad), "prueba", tipo, tipoPago);
        m.setCorteCaja(corte);
        return m;
    }

    public static Set<String> cantidades(List<MovimientoHistorial> lista) {
        // Gives the amounts as text, so scale matters (100.00 is not 100.0), and duplicate amounts
        // collapse into one.
        return lista.stream().map(m -> m.getMovimiento().getCantidad().toString()).collect(Collectors.toSet());
    }

    public static <T> T esperar(Supplier<T> condicion) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            T t = condicion.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No apareció");
    }

    /**
     * What f gives for the first showing window for which it gives something, or null.
     */
    private static <T> T ventana(Function<Window, T> f) {
        for (Window w : Window.getWindows()) {
            // Hidden windows are skipped, so a dialog that was closed but not disposed is not
            // found again.
            T t = w.isShowing() ? f.apply(w) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    public static <T extends Window> T esperar(Class<T> tipo) throws InterruptedException {
        return esperar(() -> ventana(w -> tipo.isInstance(w) ? tipo.cast(w) : null));
    }

    /**
     * Waits for a message, closes it as its OK button does and returns its text.
     */
    public static Object cerrarMensaje() throws Exception {
        JOptionPane mensaje = esperar(() -> ventana(w -> buscar(w, JOptionPane.class, null)));
        // invokeAndWait makes sure the dialog has closed before the text is returned.
        enEdt(() -> mensaje.setValue(JOptionPane.OK_OPTION));
        return mensaje.getMessage();
    }

    public static void clic(Container c, String texto) {
        // The button is found on this thread but clicked later on the EDT, so a modal dialog it
        // opens cannot block the test.
        SwingUtilities.invokeLater(buscar(c, AbstractButton.class, texto)::doClick);
    }

    /**
     * The first component of that type inside c whose text starts with texto (null: any).
     */
    public static <T extends Component> T buscar(Container c, Class<T> tipo, String texto) {
        for (Component h : c.getComponents()) {
            // A non-null texto casts to AbstractButton, so text filtering works only when tipo is
            // a button type.
            if (tipo.isInstance(h) && (texto == null || ((AbstractButton) h).getText().startsWith(texto))) {
                return tipo.cast(h);
            }
            // The search is depth-first in component order, and the first match in that order
            // wins.
            if (h instanceof Container) {
                T t = buscar((Container) h, tipo, texto);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static Object campo(Object objeto, String nombre) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, not at its superclasses.
        java.lang.reflect.Field f = objeto.getClass().getDeclaredField(nombre);
        f.setAccessible(true);
        return f.get(objeto);
    }

    public static void enEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }
}
