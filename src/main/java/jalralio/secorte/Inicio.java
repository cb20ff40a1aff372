/*
 * main checks the user and caja named by args[0] and args[1] against the database and stores them,
 * with the EntityManagerFactory, in LazyElement's static fields. It then sets
 * LazyElement.mainFrame before starting Felix. The panel is built from those static fields when
 * getElement is first called, so these steps must keep this order. The frame gets a button for
 * each action that the Application context finds on the panel.
 */
package jalralio.secorte;

import java.awt.BorderLayout;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.felix.framework.Felix;
import org.apache.felix.framework.util.FelixConstants;
import org.jdesktop.application.Application;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;

import jalralio.selemento.LazyElement;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Usuario;

/**
 * Starts the program: logs in the user and the caja named on the command line, starts Felix with
 * CorteActivator and shows the PCortes panel with a button for each of its actions.
 */
public class Inicio {

    public static void main(String[] args) throws Exception {
        // At least two arguments are needed, the user first and then the caja; with fewer,
        // indexing args throws before any window appears.
        if (!iniciarSesion(Persistence.createEntityManagerFactory("secorte"), args[0], args[1])) {
            JOptionPane.showMessageDialog(null, "Usuario o caja desconocidos", "Mensaje", JOptionPane.ERROR_MESSAGE);
            // Exit status 1, so nothing below runs without a session.
            System.exit(1);
        }
        JFrame frame = new JFrame("Corte de caja - " + args[0]);
        // Set before iniciarFelix so the panel that getElement creates receives this frame.
        LazyElement.mainFrame = frame;
        PCortes pCortes = (PCortes) iniciarFelix().getElement();
        // The actions come from the panel's ActionMap as the Application framework builds it.
        // There is one button per key, in the order that keys returns them.
        ActionMap acciones = Application.getInstance().getContext().getActionMap(pCortes);
        JPanel pBotones = new JPanel();
        for (Object accion : acciones.keys()) {
            pBotones.add(new JButton(acciones.get(accion)));
        }
        frame.add(pBotones, BorderLayout.NORTH);
        frame.add(pCortes);
        // Closing the window ends the JVM, and Felix stops with it.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    /**
     * Logs in the user and the caja with these names; false when either is unknown.
     */
    static boolean iniciarSesion(EntityManagerFactory emf, String usuario, String caja) {
        EntityManager em = emf.createEntityManager();
        // Both lookups match the exact name; when several rows match, the first one returned is
        // used.
        List<Usuario> usuarios = em.createQuery("SELECT u FROM Usuario u WHERE u.usuario = :usuario", Usuario.class)
                .setParameter("usuario", usuario).getResultList();
        List<Caja> cajas = em.createQuery("SELECT c FROM Caja c WHERE c.nombre = :nombre", Caja.class)
                .setParameter("nombre", caja).getResultList();
        em.close();
        // LazyElement is left unchanged unless both are found, so a failed login stores nothing.
        if (usuarios.isEmpty() || cajas.isEmpty()) {
            return false;
        }
        LazyElement.entityManagerFactory = emf;
        LazyElement.usuario = usuarios.get(0);
        LazyElement.caja = cajas.get(0);
        return true;
    }

    /**
     * Starts Felix with CorteActivator as a system-bundle activator and returns the LazyElement
     * service that it registers.
     */
    static LazyElement iniciarFelix() throws BundleException {
        Map<String, Object> conf = new HashMap<>();
        // Felix keeps its bundle cache in a secorte-felix folder under the system temp directory.
        conf.put(Constants.FRAMEWORK_STORAGE, new File(System.getProperty("java.io.tmpdir"), "secorte-felix").getPath());
        // The cache is cleared on the framework's first init, so each run starts without bundles
        // left from earlier runs.
        conf.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        // Activators in this list run inside the system bundle when Felix starts, so
        // CorteActivator needs no bundle JAR of its own.
        conf.put(FelixConstants.SYSTEMBUNDLE_ACTIVATORS_PROP, List.of(new CorteActivator()));
        Felix felix = new Felix(conf);
        felix.start();
        BundleContext contexto = felix.getBundleContext();
        // Takes the LazyElement service that was registered while start ran.
        return contexto.getService(contexto.getServiceReference(LazyElement.class));
    }
}
