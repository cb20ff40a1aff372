/*
 * Inicio fills the static session fields before any panel exists. Each service instance wraps one
 * PanelElement class. getElement builds that panel by reflection on the first call, copies
 * mainFrame and entityManagerFactory into it, calls its initEntityManagerFactory, and returns the
 * same panel from then on.
 */
package jalralio.selemento;

import java.awt.Frame;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.osgi.framework.BundleContext;

import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Usuario;

/**
 * OSGi service that creates a module panel on first use. It also holds the session: the main
 * frame, the EntityManagerFactory and the logged-in user and caja.
 */
public class LazyElement {

    public static Frame mainFrame;
    public static EntityManagerFactory entityManagerFactory;
    public static Usuario usuario;
    public static Caja caja;

    /**
     * The class needs an accessible no-argument constructor, because getElement creates it through
     * getDeclaredConstructor.
     */
    private final Class<? extends PanelElement> clase;
    private PanelElement elemento;

    private LazyElement(Class<? extends PanelElement> clase) {
        this.clase = clase;
    }

    public static void registerService(BundleContext context, Class<? extends PanelElement> clase) {
        context.registerService(LazyElement.class, new LazyElement(clase), null);
    }

    /**
     * Synchronized so that two threads asking at the same time still get a single panel.
     */
    public synchronized PanelElement getElement() throws ReflectiveOperationException {
        if (elemento == null) {
            elemento = clase.getDeclaredConstructor().newInstance();
            // The fields are copied before initEntityManagerFactory runs, so the panel can use its
            // getters inside that method. The static values are read at this moment, so they must
            // be set before the first call.
            elemento.mainFrame = mainFrame;
            elemento.entityManagerFactory = entityManagerFactory;
            elemento.initEntityManagerFactory(entityManagerFactory);
        }
        return elemento;
    }

    /**
     * Whether the logged-in user holds the permission "clase.accion", read from the database.
     */
    public static boolean tienePermiso(String clase, String accion) {
        EntityManager em = entityManagerFactory.createEntityManager();
        try {
            // Loads the user again instead of using the cached usuario, so a permission changed in
            // the database takes effect at the next check.
            return em.find(Usuario.class, usuario.getId()).getPermisos().contains(clase + "." + accion);
        } finally {
            em.close();
        }
    }
}
