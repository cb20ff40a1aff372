/*
 * A dialog that totals cash counted in several currencies. The constructor reads every Moneda into
 * the combo box, and reads the single national Moneda, which it passes with this dialog to
 * DContarMoneda. agregarMonedaCorte appends a row to the observable list bound to the table and
 * adds that row's national amount to totalNac. abrir clears both before a new count. aceptar
 * passes totalNac to the IContarCorte given at construction.
 */
package jalralio.secorte.comp;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import jalralio.smodulos.jpa.Moneda;
import jalralio.sutil.Dialogo;
import jalralio.sutil.renderer.JalralioCellRenderer;

/**
 * Counts cash in several currencies: each currency counted in DContarMoneda is added to a table
 * with its national total, and Aceptar hands the sum of the national totals to the IContarCorte.
 */
public class DContarCorte extends JDialog {

	private final IContarCorte iContarCorte;
	private final DContarMoneda dConMon;
	/**
	 * Observable so that the bound table repaints on every add and clear.
	 */
	private final List<MonedaCorte> listaMonedas = ObservableCollections.observableList(new ArrayList<MonedaCorte>());
	/**
	 * The running sum of the national totals in the table. It always changes through setTotalNac
	 * so the label stays in step.
	 */
	private BigDecimal totalNac;
	private final JComboBox<Moneda> cbMoneda;
	private final JLabel lTotal = new JLabel();

	public DContarCorte(Frame parent, boolean modal, EntityManagerFactory emf, IContarCorte icc) {
		super(parent, modal);
		iContarCorte = icc;
		Dialogo.addEscapeListener(this);
		setTitle("Contar efectivo en monedas");
		EntityManager em = emf.createEntityManager();
		// Currencies are loaded once, in id order; a currency added to the database later appears
		// only in a newly built dialog.
		cbMoneda = new JComboBox<Moneda>(em.createQuery("SELECT m FROM Moneda m ORDER BY m.id", Moneda.class).getResultList().toArray(new Moneda[0]));
		// Exactly one Moneda must be marked nacional. With none or with more than one,
		// getSingleResult throws and the dialog is not built.
		Moneda monNacional = em.createQuery("SELECT m FROM Moneda m WHERE m.nacional = :nacional", Moneda.class)
				.setParameter("nacional", true).getSingleResult();
		em.close();
		dConMon = new DContarMoneda(parent, true, monNacional, this);

		JButton bContar = new JButton("Contar", new ImageIcon(getClass().getResource("/jalralio/secorte/resources/coin16.png")));
		// Counts the currency that is selected in the combo box at the moment of the click.
		bContar.addActionListener(e -> dConMon.abrir((Moneda) cbMoneda.getSelectedItem()));
		JButton bAceptar = new JButton("Aceptar (F3)", new ImageIcon(getClass().getResource("/jalralio/secorte/resources/select16.png")));
		bAceptar.addActionListener(e -> aceptar());
		getRootPane().registerKeyboardAction(e -> aceptar(), KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		JTable tMonedas = new JTable();
		// With the READ strategy the table only mirrors listaMonedas and never writes back to it.
		JTableBinding<MonedaCorte, List<MonedaCorte>, JTable> binding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, listaMonedas, tMonedas);
		binding.addColumnBinding(ELProperty.create("${moneda.abr}")).setColumnName("Moneda");
		binding.addColumnBinding(ELProperty.create("${total}")).setColumnName("Total").setColumnClass(BigDecimal.class);
		binding.addColumnBinding(ELProperty.create("${totalNac}")).setColumnName("Total nacional").setColumnClass(BigDecimal.class);
		binding.setEditable(false);
		binding.bind();
		// Covers both total columns, because their column class is set to BigDecimal above.
		tMonedas.setDefaultRenderer(BigDecimal.class, new JalralioCellRenderer(2));

		JPanel pMoneda = new JPanel();
		pMoneda.add(cbMoneda);
		pMoneda.add(bContar);
		JPanel pTotal = new JPanel();
		pTotal.add(lTotal);
		pTotal.add(bAceptar);
		add(pMoneda, BorderLayout.NORTH);
		add(new JScrollPane(tMonedas));
		add(pTotal, BorderLayout.SOUTH);
		setSize(400, 300);
	}

	/**
	 * Starts a new count with an empty table.
	 */
	public void abrir() {
		listaMonedas.clear();
		// Scale 2 makes the label read Total: 0.00 rather than Total: 0.
		setTotalNac(BigDecimal.ZERO.setScale(2));
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	public void agregarMonedaCorte(Moneda moneda, BigDecimal total, BigDecimal totalNac) {
		listaMonedas.add(new MonedaCorte(moneda, totalNac, total));
		// Adding the same currency twice gives two rows and both amounts count; for example
		// national totals of 10.00 and 5.50 show Total: 15.50.
		setTotalNac(this.totalNac.add(totalNac));
	}

	private void setTotalNac(BigDecimal totalNac) {
		this.totalNac = totalNac;
		lTotal.setText("Total: " + totalNac);
	}

	private void aceptar() {
		// The dialog is hidden before the callback, so the efectivo field is filled after it
		// closes. Accepting an empty table sends 0.00.
		setVisible(false);
		iContarCorte.setContado(totalNac);
	}
}
