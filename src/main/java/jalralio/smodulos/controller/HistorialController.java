/*
 * Finds one Historial row by table name, record id and tipo, opening and closing its own
 * EntityManager on each call; setEntityManagerFactory must run first.
 */
package jalralio.smodulos.controller;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.Historial;

public class HistorialController {

    private EntityManagerFactory emf;

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * The Historial row of record id in tabla with the given tipo, or null.
     */
    public Historial getHistorial(String tabla, Integer id, int tipo) {
        EntityManager em = emf.createEntityManager();
        try {
            // Example: tabla CorteCaja, id 7 and tipo 0 find the creation row that DCorte writes
            // for cut 7. With no match the result is null; with several, the first one returned.
            List<Historial> l = em.createQuery("SELECT h FROM Historial h WHERE h.tabla = :tabla AND h.registro = :id AND h.tipo = :tipo", Historial.class)
                    .setParameter("tabla", tabla).setParameter("id", id).setParameter("tipo", tipo).getResultList();
            return l.isEmpty() ? null : l.get(0);
        } finally {
            em.close();
        }
    }
}
