/*
 * Swing panel that shows one cash cut (CorteCaja): its register name, the user taken from its
 * Historial record, and its date and time, all through Beans Binding expressions on the panel's
 * own properties. Assigning a cut through setCorteCaja loads the cut's movement lists, its history
 * record and three payment-type records through controllers, which get their EntityManagerFactory
 * in initEntityManagerFactory. Each setter fires a property change, and that is how the bound
 * labels refresh. The corte and calculado actions are routed through ActionAspect's around advice
 * by closure objects that call the static body methods. corteBody sends a printer sequence on a
 * separate thread and hands the panel to a DCorte instance that is created once and then reused.
 */
package jalralio.secorte;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManagerFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jdesktop.application.Action;

import jalralio.selemento.ActionAspect;
import jalralio.selemento.LazyElement;
import jalralio.selemento.PanelElement;
import jalralio.seimpresoras.PImpresoras;
import jalralio.smodulos.MovimientoHistorial;
import jalralio.smodulos.controller.CorteTipoPagoController;
import jalralio.smodulos.controller.HistorialController;
import jalralio.smodulos.controller.MovimientoController;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CorteTipoPago;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.print.ImprimirTicket;
import jalralio.sutil.converter.FechaConverter;
import jalralio.sutil.renderer.JalralioCellRenderer;

/**
 * The three PanelElement hooks are overridden at the end of the class, and only
 * initEntityManagerFactory does any work.
 */
public class PCortes extends PanelElement {

    /**
     * Root of the caja-name, date and time bindings. Assigning it directly instead of through
     * setCorteCaja fires no event and loads none of the dependent properties.
     */
    protected CorteCaja corteCaja;
    /**
     * Stays null until the first corte call, then the same instance is reused for every later
     * call.
     */
    private DCorte dCor;
    /**
     * All three controllers exist from construction, but initEntityManagerFactory gives them their
     * factory, and setCorteCaja queries through them.
     */
    private MovimientoController movimientoController = new MovimientoController();
    private HistorialController historialController = new HistorialController();
    private CorteTipoPagoController corteTipoPagoController = new CorteTipoPagoController();
    /**
     * Starts as an empty, non-null list, and setCorteCaja replaces it as a whole rather than
     * filling it in place.
     */
    private List<MovimientoHistorial> listaMovE = new ArrayList<MovimientoHistorial>();
    /**
     * Name of the property {@code listaMovE}.
     *
     * @see #getListaMovE()
     * @see #setListaMovE(List)
     */
    public static final String PROP_LISTAMOVE = "listaMovE";
    private List<MovimientoHistorial> listaMovS = new ArrayList<MovimientoHistorial>();
    /**
     * Name of the property {@code listaMovS}.
     *
     * @see #getListaMovS()
     * @see #setListaMovS(List)
     */
    public static final String PROP_LISTAMOVS = "listaMovS";
    /**
     * Source of the lUser binding through ${historial.usuario.usuario}.
     */
    private Historial historial;
    /**
     * Name of the property {@code historial}.
     *
     * @see #getHistorial()
     * @see #setHistorial(Historial)
     */
    public static final String PROP_HISTORIAL = "historial";
    /**
     * Filled by setCorteCaja with payment code 1, as ctpCheque is with 2 and ctpVales with 5. No
     * binding in this panel reads these three fields; they are exposed only through their getters.
     */
    private CorteTipoPago ctpEfectivo;
    /**
     * Name of the property {@code ctpEfectivo}.
     *
     * @see #getCtpEfectivo()
     * @see #setCtpEfectivo(CorteTipoPago)
     */
    public static final String PROP_CTPEFECTIVO = "ctpEfectivo";
    private CorteTipoPago ctpCheque;
    /**
     * Name of the property {@code ctpCheque}.
     *
     * @see #getCtpCheque()
     * @see #setCtpCheque(CorteTipoPago)
     */
    public static final String PROP_CTPCHEQUE = "ctpCheque";
    private CorteTipoPago ctpVales;
    /**
     * Name of the property {@code ctpVales}.
     *
     * @see #getCtpVales()
     * @see #setCtpVales(CorteTipoPago)
     */
    public static final String PROP_CTPVALES = "ctpVales";
    private MovimientoHistorial movEnt;
    /**
     * Name of the property {@code movEnt}.
     *
     * @see #getMovEnt()
     * @see #setMovEnt(MovimientoHistorial)
     */
    public static final String PROP_MOVENT = "movEnt";
    private MovimientoHistorial movSal;
    /**
     * Name of the property {@code movSal}.
     *
     * @see #getMovSal()
     * @see #setMovSal(MovimientoHistorial)
     */
    public static final String PROP_MOVSAL = "movSal";
    private JalralioCellRenderer scr = new JalralioCellRenderer(3);
    private ImprimirTicket imprimirTicket;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JLabel lBuscar;
    private JLabel lBuscar1;
    private JLabel lBuscar2;
    private JLabel lBuscar3;
    private JLabel lCaja;
    private JLabel lFecha;
    private JLabel lHora;
    private JLabel lUser;
    private JPanel pProg;
    /**
     * Holds every label binding made in initComponents. They become live only when bind() is
     * called at the end of that method.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // Join points through which the actions are routed to ActionAspect
    private static JoinPoint.StaticPart calculadoJoinPoint;
    /**
     * Static parts are built once in initJoinPoints and shared by every panel instance. calculado
     * and corte need them to create a JoinPoint on each call.
     */
    private static JoinPoint.StaticPart corteJoinPoint;

    static {
        // Runs when the class loads, so both static parts exist before any instance can call
        // calculado or corte.
        initJoinPoints();
    }

    public PCortes() {
        // At this point corteCaja and historial are still null, so after binding every value label
        // shows the "-" null or unreadable fallback.
        initComponents();
    }

    /**
     * Get the value of movSal
     *
     * @return the value of movSal
     */
    public MovimientoHistorial getMovSal() {
        return movSal;
    }

    /**
     * Set the value of movSal
     *
     * @param movSal new value of movSal
     */
    public void setMovSal(MovimientoHistorial movSal) {
        MovimientoHistorial oldMovSal = this.movSal;
        this.movSal = movSal;
        // The bindings in initComponents and any other listeners learn of the change only through
        // this event, so every setter in the class ends with firePropertyChange.
        firePropertyChange(PROP_MOVSAL, oldMovSal, movSal);
    }

    /**
     * Get the value of movEnt
     *
     * @return the value of movEnt
     */
    public MovimientoHistorial getMovEnt() {
        return movEnt;
    }

    /**
     * Set the value of movEnt
     *
     * @param movEnt new value of movEnt
     */
    public void setMovEnt(MovimientoHistorial movEnt) {
        MovimientoHistorial oldMovEnt = this.movEnt;
        this.movEnt = movEnt;
        firePropertyChange(PROP_MOVENT, oldMovEnt, movEnt);
    }

    /**
     * Get the value of ctpEfectivo
     *
     * @return the value of ctpEfectivo
     */
    public CorteTipoPago getCtpEfectivo() {
        return ctpEfectivo;
    }

    /**
     * Set the value of ctpEfectivo
     *
     * @param ctpEfectivo new value of ctpEfectivo
     */
    public void setCtpEfectivo(CorteTipoPago ctpEfectivo) {
        CorteTipoPago oldCtpEfectivo = this.ctpEfectivo;
        this.ctpEfectivo = ctpEfectivo;
        firePropertyChange(PROP_CTPEFECTIVO, oldCtpEfectivo, ctpEfectivo);
    }

    /**
     * Get the value of ctpCheque
     *
     * @return the value of ctpCheque
     */
    public CorteTipoPago getCtpCheque() {
        return ctpCheque;
    }

    /**
     * Set the value of ctpCheque
     *
     * @param ctpCheque new value of ctpCheque
     */
    public void setCtpCheque(CorteTipoPago ctpCheque) {
        CorteTipoPago oldCtpCheque = this.ctpCheque;
        this.ctpCheque = ctpCheque;
        firePropertyChange(PROP_CTPCHEQUE, oldCtpCheque, ctpCheque);
    }

    /**
     * Get the value of ctpVales
     *
     * @return the value of ctpVales
     */
    public CorteTipoPago getCtpVales() {
        return ctpVales;
    }

    /**
     * Set the value of ctpVales
     *
     * @param ctpVales new value of ctpVales
     */
    public void setCtpVales(CorteTipoPago ctpVales) {
        CorteTipoPago oldCtpVales = this.ctpVales;
        this.ctpVales = ctpVales;
        firePropertyChange(PROP_CTPVALES, oldCtpVales, ctpVales);
    }

    public Historial getHistorial() {
        return historial;
    }

    public void setHistorial(Historial historial) {
        Historial oldHistorial = this.historial;
        this.historial = historial;
        firePropertyChange(PROP_HISTORIAL, oldHistorial, historial);
    }

    public List<MovimientoHistorial> getListaMovS() {
        return listaMovS;
    }

    public void setListaMovS(List<MovimientoHistorial> listaMovS) {
        List<MovimientoHistorial> oldListaMovS = this.listaMovS;
        this.listaMovS = listaMovS;
        firePropertyChange(PROP_LISTAMOVS, oldListaMovS, listaMovS);
    }

    public List<MovimientoHistorial> getListaMovE() {
        return listaMovE;
    }

    public void setListaMovE(List<MovimientoHistorial> listaMovE) {
        List<MovimientoHistorial> oldListaMovE = this.listaMovE;
        this.listaMovE = listaMovE;
        firePropertyChange(PROP_LISTAMOVE, oldListaMovE, listaMovE);
    }


    public CorteCaja getCorteCaja() {
        return corteCaja;
    }
    public static final String PROP_CORTECAJA = "corteCaja";

    /**
     * The corteCaja event is fired before the dependent data is loaded, so listeners briefly see
     * the new cut with the old lists and history. With null, only corteCaja changes: the labels
     * bound to corteCaja fall back to "-", but lUser keeps showing the previous history's user.
     */
    public void setCorteCaja(CorteCaja corteCaja) {
        CorteCaja oldCorteCaja = this.corteCaja;
        this.corteCaja = corteCaja;
        firePropertyChange(PROP_CORTECAJA, oldCorteCaja, corteCaja);
        if(corteCaja != null){
            // Movement code 1 feeds listaMovE and code 2 feeds listaMovS. Each setter fires its
            // own event, in this order.
            setListaMovE(movimientoController.movimientosCorte(corteCaja, 1));
            setListaMovS(movimientoController.movimientosCorte(corteCaja, 2));
            // The history record is looked up by the entity's simple class name ("CorteCaja"), the
            // cut's id and 0.
            setHistorial(historialController.getHistorial(CorteCaja.class.getSimpleName(), corteCaja.getCorId(), 0));
            System.out.println(corteTipoPagoController.getCorteTipoPago(corteCaja, 1));
            // Payment-type code 1 goes to ctpEfectivo, 2 to ctpCheque and 5 to ctpVales.
            setCtpEfectivo(corteTipoPagoController.getCorteTipoPago(corteCaja, 1));
            setCtpCheque(corteTipoPagoController.getCorteTipoPago(corteCaja, 2));
            setCtpVales(corteTipoPagoController.getCorteTipoPago(corteCaja, 5));
        }
    }

    /**
     * Besides being an action, the name "calculado" is the permission that corteBody checks with
     * LazyElement.tienePermiso.
     */
    @Action
    public void calculado() {
        // The panel is passed as both the executing object and the target of the join point.
        JoinPoint point = Factory.makeJP(calculadoJoinPoint, this, this);
        // The panel and join point are packed into the closure's state array in the order that
        // PCortes$AjcClosure1.run casts them. calculadoBody runs only when ActionAspect's around
        // advice invokes the closure.
        ActionAspect.aspectOf().around(new PCortes$AjcClosure1(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    @Action
    public void corte() {
        JoinPoint point = Factory.makeJP(corteJoinPoint, this, this);
        // Same routing as calculado, but through PCortes$AjcClosure3, which calls corteBody.
        ActionAspect.aspectOf().around(new PCortes$AjcClosure3(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    static final void calculadoBody(PCortes panel, JoinPoint point) {
    }

    /**
     * Static, with the panel passed in explicitly, because the closure calls it without an
     * instance receiver.
     */
    static final void corteBody(PCortes panel, JoinPoint point) {
        // The printer work runs on its own thread, so the DCorte step below goes ahead without
        // waiting for it, and the two are not ordered relative to each other.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing is sent unless the shared tImpresora has a print service and the tCorte
                // settings have printing enabled. A non-null ticket format is a further
                // requirement.
                if (PImpresoras.tImpresora.getPrintService() != null && PImpresoras.tCorte.isImprimir()) {
                    if (PImpresoras.tCorte.getFormatoTicket() != null) {
                        // Only the control sequence is sent, built from the drawer flag, the
                        // sequence, the protocol flag and the printer configured in tImpresora; no
                        // ticket content is built here.
                        ImprimirTicket.enviarSecuencia(PImpresoras.tImpresora.isAbrirCajon(), PImpresoras.tImpresora.getSecuencia(), PImpresoras.tImpresora.isProtocoloTradicional(), PImpresoras.tImpresora.getImpresora());
                    }
                }
            }
        }).start();

        // Created lazily on the first corte, with the panel's main frame, EntityManagerFactory and
        // the panel itself. Later calls reuse that same object and its state.
        if (panel.dCor == null) {
            panel.dCor = new DCorte(panel.getMainFrame(), true, panel.getEntityManagerFactory(), panel);
        }
        // agregar receives whether the current user holds the "calculado" permission on this
        // class.
        panel.dCor.agregar(LazyElement.tienePermiso(PCortes.class.getName(), "calculado"));

    }

    /**
     * Builds one method-execution static part for each of the two public void actions, using this
     * class's source name and type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PCortes.java", PCortes.class);
        calculadoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "calculado", "jalralio.secorte.PCortes", "", "", "", "void"), 169);
        corteJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "corte", "jalralio.secorte.PCortes", "", "", "", "void"), 194);
    }

    private void initComponents() {

        // The group has to exist before any binding is added to it below.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        jPanel1 = new javax.swing.JPanel();
        lBuscar3 = new javax.swing.JLabel();
        lCaja = new javax.swing.JLabel();
        lBuscar2 = new javax.swing.JLabel();
        lUser = new javax.swing.JLabel();
        lBuscar = new javax.swing.JLabel();
        lFecha = new javax.swing.JLabel();
        lBuscar1 = new javax.swing.JLabel();
        lHora = new javax.swing.JLabel();
        pProg = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();

        // <editor-fold defaultstate="collapsed" desc="Inicialización de la clase ">
        setOpaque(false);
        setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);

        lBuscar3.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar3.setText("Caja:");

        lCaja.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lCaja.setForeground(new java.awt.Color(0, 102, 0));

        // READ_WRITE binding from this panel's corteCaja.caja.nombre to the label text. A null
        // value, or an unreadable path such as a missing corteCaja, shows "-".
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${corteCaja.caja.nombre}"), lCaja, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("-");
        binding.setSourceUnreadableValue("-");
        bindingGroup.addBinding(binding);

        lBuscar2.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar2.setText("Usuario:");

        lUser.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lUser.setForeground(new java.awt.Color(0, 102, 0));

        // This label reads from historial, not corteCaja, so it changes only when setHistorial
        // fires.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${historial.usuario.usuario}"), lUser, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("-");
        binding.setSourceUnreadableValue("-");
        bindingGroup.addBinding(binding);

        lBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar.setText("Fecha:");

        lFecha.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lFecha.setForeground(new java.awt.Color(0, 102, 0));

        // lFecha and lHora both read the same corteCaja.fecha value and differ only in the
        // argument passed to FechaConverter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${corteCaja.fecha}"), lFecha, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("-");
        binding.setSourceUnreadableValue("-");
        binding.setConverter(new FechaConverter(1));
        bindingGroup.addBinding(binding);

        lBuscar1.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar1.setText("Hora:");

        lHora.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lHora.setForeground(new java.awt.Color(0, 102, 0));

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${corteCaja.fecha}"), lHora, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("-");
        binding.setSourceUnreadableValue("-");
        binding.setConverter(new FechaConverter(2));
        bindingGroup.addBinding(binding);

        pProg.setBackground(new java.awt.Color(255, 255, 255));
        // Matte border of 1 px on the top and bottom only, which gives a line above and below the
        // title.
        pProg.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        pProg.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        jLabel1.setText("Información del Corte de Caja");
        pProg.add(jLabel1);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // One column: the title panel on top, then label/value pairs whose value labels stretch to
        // the remaining width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pProg, javax.swing.GroupLayout.DEFAULT_SIZE, 522, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lBuscar)
                        .addGap(18, 18, 18)
                        .addComponent(lFecha, javax.swing.GroupLayout.DEFAULT_SIZE, 457, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lBuscar1)
                        .addGap(27, 27, 27)
                        .addComponent(lHora, javax.swing.GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lBuscar2)
                            .addComponent(lBuscar3))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lCaja, javax.swing.GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
                            .addComponent(lUser, javax.swing.GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Rows are stacked with 18 px gaps and a flexible bottom gap of at least 218 px, which
        // keeps the content at the top.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pProg, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lBuscar3)
                    .addComponent(lCaja, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lBuscar2)
                    .addComponent(lUser))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lBuscar)
                    .addComponent(lFecha, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lBuscar1)
                    .addComponent(lHora, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(218, Short.MAX_VALUE))
        );

        add(jPanel1, java.awt.BorderLayout.CENTER);

        // Activates all the bindings, which read the current property values at once and then
        // follow the setters' change events.
        bindingGroup.bind();
        // </editor-fold>
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void recuperarFocus() {
    }

    /**
     * setCorteCaja runs its queries through these three controllers, which receive the factory
     * here. The factory also gives the ticket printer field its instance.
     */
    @Override
    public void initEntityManagerFactory(EntityManagerFactory rEMF) {
        movimientoController.setEntityManagerFactory(rEMF);
        historialController.setEntityManagerFactory(rEMF);
        corteTipoPagoController.setEntityManagerFactory(rEMF);
        imprimirTicket = new ImprimirTicket(rEMF);
    }

}
