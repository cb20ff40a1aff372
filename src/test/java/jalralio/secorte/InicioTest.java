/*
 * Checks the start-up path. Login refuses an unknown user. Felix starts, and its service returns
 * one shared PCortes bound to the logged-in factory, with exactly the corte and calculado actions.
 * ActionAspect runs an action only for a user who has permission.
 */
package jalralio.secorte;

import static org.junit.Assert.*;

import javax.persistence.EntityManagerFactory;
import javax.swing.Action;
import javax.swing.ActionMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.jdesktop.application.Application;
import org.junit.Test;

import jalralio.selemento.ActionAspect;
import jalralio.selemento.LazyElement;

public class InicioTest {

    @Test
    public void felixArrancaCorteActivatorYElServicioEntregaElPanel() throws Exception {
        EntityManagerFactory emf = Prueba.iniciarSesion("inicio", "admin");
        // nadie is not a seeded user, so the login gives false.
        assertFalse(Inicio.iniciarSesion(emf, "nadie", "Principal"));
        LazyElement servicio = Inicio.iniciarFelix();
        PCortes panel = (PCortes) servicio.getElement();
        assertSame(panel, servicio.getElement());
        assertSame(emf, panel.getEntityManagerFactory());
        ActionMap acciones = Application.getInstance().getContext().getActionMap(panel);
        assertEquals(2, acciones.keys().length);
        assertEquals("Corte", acciones.get("corte").getValue(Action.NAME));
        assertEquals("Calculado", acciones.get("calculado").getValue(Action.NAME));
    }

    private boolean[] correrCalculado() {
        final boolean[] corrio = {false};
        // Builds by hand the join point for running PCortes.calculado, so the around advice can be
        // called directly. The closure's run stands for the method body and records whether the
        // advice let it go ahead.
        Factory factory = new Factory("PCortes.java", PCortes.class);
        JoinPoint punto = Factory.makeJP(factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "calculado", "jalralio.secorte.PCortes", "", "", "", "void"), 1), null, null);
        ActionAspect.aspectOf().around(new AroundClosure(new Object[]{punto}) {
            @Override
            public Object run(Object[] args) {
                corrio[0] = true;
                return null;
            }
        }.linkClosureAndJoinPoint(69648));
        return corrio;
    }

    @Test
    public void elAspectoSoloCorreLaAccionConPermiso() throws Exception {
        Prueba.iniciarSesion("aspecto", "admin");
        assertTrue(correrCalculado()[0]);

        Prueba.iniciarSesion("aspecto", "cajero");
        boolean[][] corrio = new boolean[1][];
        // Runs on another thread because the refusal shows a message that blocks until closed;
        // cerrarMensaje closes it from this thread.
        Thread t = new Thread(() -> corrio[0] = correrCalculado());
        t.start();
        assertEquals("No tiene permiso para esta acción", Prueba.cerrarMensaje());
        t.join(5000);
        assertFalse(corrio[0][0]);
    }
}
