/*
 * LazyElement writes the package-private fields of each panel and then calls
 * initEntityManagerFactory; subclasses read the values through the getters.
 */
package jalralio.selemento;

import java.awt.Frame;

import javax.persistence.EntityManagerFactory;
import javax.swing.JPanel;

/**
 * Base of the module panels that LazyElement creates with the main frame and the
 * EntityManagerFactory.
 */
public abstract class PanelElement extends JPanel {

    /**
     * Package-private, so code outside this package reads these only through the getters. They
     * stay null until LazyElement.getElement fills them.
     */
    Frame mainFrame;
    EntityManagerFactory entityManagerFactory;

    public Frame getMainFrame() {
        return mainFrame;
    }

    public EntityManagerFactory getEntityManagerFactory() {
        return entityManagerFactory;
    }

    public abstract void onSelected();

    public abstract void recuperarFocus();

    public abstract void initEntityManagerFactory(EntityManagerFactory rEMF);
}
