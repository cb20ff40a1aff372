/*
 * A dialog that takes a cash amount in one currency, converts it to the national currency and
 * hands both amounts to a DContarCorte. abrir resets the currency and both totals, then shows the
 * dialog. The amount typed in tfMon, or filled in by the DContar counting dialog, reaches total
 * through a Beans Binding, and calcularMovimiento derives totalNac from it on every key release
 * and focus loss. The setters fire property changes, which keep the bound text fields and the
 * currency label in step with the fields. The button, Enter on the button or F3 all run guardar,
 * which rejects non-positive totals and otherwise runs aplicar in a GlassPaneWorker background
 * task to pass the amounts on and hide the dialog.
 */
package jalralio.secorte.comp;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import jalralio.smodulos.jpa.Moneda;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.sutil.Dialogo;
import jalralio.sutil.Focus;
import jalralio.sutil.com.GlassPaneWorker;
import jalralio.sutil.dialogs.DContar;
import jalralio.sutil.dialogs.IContar;

public final class DContarMoneda extends JDialog implements ActionListener {

	/**
	 * Counting dialog, created on the first call to abrirContadorEfectivo and reused after that,
	 * so its callback is registered only once.
	 */
	private DContar dCon;
	/**
	 * Currency being counted; the binding on lMon's text reads its abr property, and
	 * calcularMovimiento reads its tipoCambio.
	 */
	private Moneda moneda;
	public static final String PROP_MONEDA = "moneda";
	
	/**
	 * Starts at scale 2, so the bound tfMonNac shows 0.00 before anything is typed.
	 */
	private BigDecimal totalNac = BigDecimal.ZERO.setScale(2);
	public static final String PROP_TOTALNAC = "totalNac";
	
	/**
	 * Amount in the selected currency, kept in sync with tfMon's text by a READ_WRITE binding in
	 * both directions.
	 */
	private BigDecimal total = BigDecimal.ZERO.setScale(2);
	public static final String PROP_TOTAL = "total";
	
	/**
	 * Receiver of the accepted amounts; aplicar calls agregarMonedaCorte on it.
	 */
	private DContarCorte dConCor;
	
	/**
	 * Creates new form DContarMoneda
	 */
	public DContarMoneda(Frame parent, boolean modal, Moneda monNacional, DContarCorte dcc) {
		// monNacional must be non-null, because its abr and img16 are read below to label the
		// national-currency row.
		super(parent, modal);
		Dialogo.addEscapeListener(this);
		// Creates the fields and binds them, so it must run before lMonNac is relabelled below.
		initComponents();
		
		lMonNac.setText(monNacional.getAbr());
		lMonNac.setIcon(new ImageIcon(monNacional.getImg16()));
		
		dConCor = dcc;
		
		// Registered after initComponents because the shortcut is attached to the root pane.
		registrarShortcuts();
	}
	
	private void registrarShortcuts() {
		// F3 anywhere in the focused window sends an ActionEvent with command "Aceptar" to this
		// dialog, which actionPerformed turns into guardar.
		getRootPane().registerKeyboardAction(this, "Aceptar", KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the "Aceptar" command from the F3 shortcut is handled; other commands are ignored.
		if (e.getActionCommand().equals("Aceptar")) {
			guardar();
		}
	}
	
	public BigDecimal getTotal() {
		return total;
	}

	/**
	 * The property change lets the READ_WRITE binding rewrite tfMon's text when total is set from
	 * code, as abrir does with 0.00.
	 */
	public void setTotal(BigDecimal total) {
		BigDecimal oldTotal = this.total;
		this.total = total;
		firePropertyChange(PROP_TOTAL, oldTotal, total);
	}

	public BigDecimal getTotalNac() {
		return totalNac;
	}

	/**
	 * The change event is what refreshes the read-only tfMonNac, since calcularMovimiento only
	 * ever sets the field.
	 */
	public void setTotalNac(BigDecimal totalNac) {
		BigDecimal oldTotalNac = this.totalNac;
		this.totalNac = totalNac;
		firePropertyChange(PROP_TOTALNAC, oldTotalNac, totalNac);
	}

	public Moneda getMoneda() {
		return moneda;
	}

	public void setMoneda(Moneda moneda) {
		Moneda oldMoneda = this.moneda;
		this.moneda = moneda;
		// The lMon text binding on moneda.abr updates from this event, and shows "MXN" when moneda
		// is null.
		firePropertyChange(PROP_MONEDA, oldMoneda, moneda);
		// The icon has no binding, so it is set by hand, and only for a non-null currency;
		// clearing moneda leaves the old icon in place.
		if(moneda != null) {
			lMon.setIcon(new ImageIcon(moneda.getImg16()));
		}
	}
	
	public void abrir(Moneda mon) {
		new Movimiento(null, BigDecimal.ZERO, "", 1, 1);
		// PropertyChangeSupport fires no event when the old and new values are equal and non-null,
		// so resetting to null first makes reopening with the same Moneda still refresh the bound
		// label.
		setMoneda(null);
		setMoneda(mon);
		// Resetting both totals to 0.00 clears the amounts left from the previous opening before
		// the dialog is shown.
		setTotal(BigDecimal.ZERO.setScale(2));
		setTotalNac(BigDecimal.ZERO.setScale(2));
		setLocationRelativeTo(getParent());
		// When the dialog is modal this call blocks until aplicar or the close button hides it.
		setVisible(true);
	}
	
	/**
	 * Recomputes totalNac from total, which the tfMon binding has already filled from the typed
	 * text.
	 */
	private void calcularMovimiento() {
		try {
			// The parse only checks whether the text is numeric; when it is not, total is forced
			// to zero so that no national amount is derived from it.
			Double.parseDouble(tfMon.getText());
		} catch (NumberFormatException e) {
			setTotal(BigDecimal.ZERO);
		}
			
		// compareTo ignores scale, so both 0 and 0.00 take this branch and set totalNac to zero.
		if(getTotal().compareTo(BigDecimal.ZERO) == 0) {
			tfMonNac.setText("0.00");
			setTotalNac(BigDecimal.ZERO);
		} else {
			// Example: total 10.00 with a tipoCambio of 17.5 gives 175.000, rounded HALF_UP to
			// scale 2 as 175.00; a product of 0.125 rounds to 0.13.
			setTotalNac(getTotal().multiply(moneda.getTipoCambio()).setScale(2, RoundingMode.HALF_UP));
		}
	}
	
	/**
	 * Entry point for the Aceptar button, Enter on that button and the F3 shortcut.
	 */
	public void guardar() {
		//Validar
		if(getTotal().compareTo(BigDecimal.ZERO) <= 0) {
			JOptionPane.showMessageDialog(this, "El total debe ser mayor a 0.00", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		// The hand-off to dConCor runs inside doInBackground, so the execute call below shows the
		// overlay while it works.
		GlassPaneWorker worker = new GlassPaneWorker() {
			@Override
			protected Object doInBackground() throws Exception {
				aplicar();
				return null;
			}
		};
		// Covers this dialog with a translucent light-grey layer and the text "Aplicando..." while
		// aplicar runs.
		worker.execute(new Color(235, 235, 235, 180), this, "Aplicando...", null);
	}
	
	//Agrega la moneda al corte y cierra la ventana
	private void aplicar() {
		// Passes the current fields rather than copies, in the order currency, total, national
		// total.
		dConCor.agregarMonedaCorte(moneda, total, totalNac);
		// Hiding rather than disposing keeps the dialog reusable for the next call to abrir.
		setVisible(false);
	}
	
	/**
	 * Needs moneda to be non-null, as its abr and caracter are passed to the counting dialog;
	 * abrir sets it first.
	 */
	public void abrirContadorEfectivo() {
		if(dCon == null) {
			dCon = new  DContar((Frame) getParent(), true, new IContar() {
				@Override
				public void setContado(BigDecimal contado) {
					// The counted amount goes into tfMon as text, so it reaches total through the
					// same binding as typed input.
					tfMon.setText(contado.toString());
					try {
						Double.parseDouble(tfMon.getText());
					} catch (Exception e) {
						setTotal(BigDecimal.ZERO);
					}
					// Without this call, totalNac would stay at its old value until the next key
					// release or focus loss in tfMon.
					calcularMovimiento();
				}
			});	
		}
		// Reuses lMon's current icon, which setMoneda last set for the selected currency.
		dCon.abrir(moneda.getAbr(), (ImageIcon) lMon.getIcon(), moneda.getCaracter());
	}

   /**
    * This method is called from within the constructor to initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is always
    * regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      // Holds every binding created below; none of them is active until bindingGroup.bind() runs
      // at the end.
      bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

      pCont = new javax.swing.JPanel();
      jPanel2 = new javax.swing.JPanel();
      lBuscar2 = new javax.swing.JLabel();
      tfMon = new javax.swing.JTextField();
      jPanel5 = new javax.swing.JPanel();
      bCal1 = new javax.swing.JButton();
      lMon = new javax.swing.JLabel();
      lMonNac = new javax.swing.JLabel();
      lBuscar7 = new javax.swing.JLabel();
      tfMonNac = new javax.swing.JTextField();
      bAceptar = new javax.swing.JButton();

      // Closing with the window button disposes the dialog, unlike aplicar, which only hides it.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setTitle("Convertidor");
      setResizable(false);

      pCont.setBackground(new java.awt.Color(255, 255, 255));
      pCont.setName("pCont"); // NOI18N

      jPanel2.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(153, 153, 153)));
      jPanel2.setName("jPanel2"); // NOI18N
      jPanel2.setOpaque(false);

      lBuscar2.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
      lBuscar2.setForeground(new java.awt.Color(0, 0, 102));
      lBuscar2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
      lBuscar2.setText("Total:");
      lBuscar2.setName("lBuscar2"); // NOI18N

      tfMon.setFont(new java.awt.Font("Lucida Sans", 1, 12));
      tfMon.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      tfMon.setName("tfMon"); // NOI18N

      // Links total to tfMon's text both ways; a null or unreadable total is shown as 0.00.
      org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${total}"), tfMon, org.jdesktop.beansbinding.BeanProperty.create("text"));
      binding.setSourceNullValue("0.00");
      binding.setSourceUnreadableValue("0.00");
      bindingGroup.addBinding(binding);

      // Losing focus recalculates the national amount, so a pasted value is converted even without
      // a key release.
      tfMon.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusGained(java.awt.event.FocusEvent evt) {
            tfMonfocusGained(evt);
         }
         public void focusLost(java.awt.event.FocusEvent evt) {
            tfMonFocusLost(evt);
         }
      });
      // Recalculates on every key release, so tfMonNac follows the typing keystroke by keystroke.
      tfMon.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyReleased(java.awt.event.KeyEvent evt) {
            tfMonKeyReleased(evt);
         }
      });

      jPanel5.setName("jPanel5"); // NOI18N
      jPanel5.setOpaque(false);

      bCal1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/secorte/resources/contador16.png"))); // NOI18N
      bCal1.setToolTipText("Click para contar efectivo");
      bCal1.setName("bCal1"); // NOI18N
      bCal1.setPreferredSize(new java.awt.Dimension(24, 24));
      // Opens the counting dialog, whose result is written back into tfMon.
      bCal1.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            bCal1ActionPerformed(evt);
         }
      });

      lMon.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
      lMon.setForeground(new java.awt.Color(0, 0, 102));
      lMon.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
      lMon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/secorte/resources/coin16.png"))); // NOI18N
      lMon.setName("lMon"); // NOI18N

      // Shows the selected currency's abr as the label text, with "MXN" when moneda or its abr
      // cannot be read.
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${moneda.abr}"), lMon, org.jdesktop.beansbinding.BeanProperty.create("text"));
      binding.setSourceNullValue("MXN");
      binding.setSourceUnreadableValue("MXN");
      bindingGroup.addBinding(binding);

      lMonNac.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
      lMonNac.setForeground(new java.awt.Color(0, 0, 102));
      lMonNac.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
      lMonNac.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/secorte/resources/coin16.png"))); // NOI18N
      lMonNac.setText("MXN");
      lMonNac.setName("lMonNac"); // NOI18N

      lBuscar7.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
      lBuscar7.setForeground(new java.awt.Color(0, 0, 102));
      lBuscar7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
      lBuscar7.setText("Total:");
      lBuscar7.setName("lBuscar7"); // NOI18N

      // Not editable, disabled and not focusable, so this field only displays totalNac and cannot
      // be changed by the user.
      tfMonNac.setEditable(false);
      tfMonNac.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
      tfMonNac.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      tfMonNac.setDisabledTextColor(new java.awt.Color(0, 0, 51));
      tfMonNac.setEnabled(false);
      tfMonNac.setFocusable(false);
      tfMonNac.setName("tfMonNac"); // NOI18N

      // Although READ_WRITE, this binding in practice only carries totalNac into the field, since
      // the field cannot be edited.
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${totalNac}"), tfMonNac, org.jdesktop.beansbinding.BeanProperty.create("text"));
      binding.setSourceNullValue("0.00");
      binding.setSourceUnreadableValue("0.00");
      bindingGroup.addBinding(binding);

      tfMonNac.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusGained(java.awt.event.FocusEvent evt) {
            tfMonNacfocusGained(evt);
         }
      });

      javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
      jPanel2.setLayout(jPanel2Layout);
      jPanel2Layout.setHorizontalGroup(
         jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addGroup(jPanel2Layout.createSequentialGroup()
                  .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                     .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addComponent(lBuscar7)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfMonNac, javax.swing.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE))
                     .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addComponent(lBuscar2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfMon)))
                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                     .addComponent(lMon, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(lMonNac, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(bCal1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
            .addContainerGap())
      );
      jPanel2Layout.setVerticalGroup(
         jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(lBuscar2)
                  .addComponent(tfMon, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addComponent(lMon))
               .addComponent(bCal1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
               .addComponent(lMonNac)
               .addComponent(lBuscar7)
               .addComponent(tfMonNac, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(222, 222, 222)
            .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
      );

      bAceptar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
      bAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/secorte/resources/select16.png"))); // NOI18N
      bAceptar.setText("Aceptar (F3)");
      bAceptar.setName("bAceptar"); // NOI18N
      // A mouse click on Aceptar validates and applies the amounts.
      bAceptar.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            bAceptarActionPerformed(evt);
         }
      });
      // Enter on the focused Aceptar button also accepts; it is checked on key release.
      bAceptar.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyReleased(java.awt.event.KeyEvent evt) {
            bAceptarKeyReleased(evt);
         }
      });

      javax.swing.GroupLayout pContLayout = new javax.swing.GroupLayout(pCont);
      pCont.setLayout(pContLayout);
      pContLayout.setHorizontalGroup(
         pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(pContLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
         .addGroup(pContLayout.createSequentialGroup()
            .addGap(60, 60, 60)
            .addComponent(bAceptar)
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      pContLayout.setVerticalGroup(
         pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(pContLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(bAceptar)
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(pCont, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(pCont, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );

      // Activates all bindings at once and copies the initial property values into the fields, so
      // every binding must be added before this call.
      bindingGroup.bind();

      // Sizes the non-resizable dialog to the preferred sizes set by the layout above.
      pack();
   }// </editor-fold>//GEN-END:initComponents

   private void tfMonfocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfMonfocusGained
      // Delegates focus-gained handling of the amount field to the shared Focus helper.
      Focus.gainFocus(evt);
   }//GEN-LAST:event_tfMonfocusGained

private void bAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bAceptarActionPerformed
	guardar();
}//GEN-LAST:event_bAceptarActionPerformed

private void bAceptarKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_bAceptarKeyReleased
	// Only Enter triggers guardar; other keys released on the button are ignored.
	if(KeyEvent.VK_ENTER == evt.getKeyCode()) {
    	guardar();
	}
}//GEN-LAST:event_bAceptarKeyReleased

private void bCal1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bCal1ActionPerformed
	abrirContadorEfectivo();
}//GEN-LAST:event_bCal1ActionPerformed

private void tfMonNacfocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfMonNacfocusGained
}//GEN-LAST:event_tfMonNacfocusGained

private void tfMonFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfMonFocusLost
	// Keeps totalNac current when the user leaves the field.
	calcularMovimiento();
}//GEN-LAST:event_tfMonFocusLost

private void tfMonKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tfMonKeyReleased
	// Runs on every key release, including keys such as arrows that do not change the text.
	calcularMovimiento();
}//GEN-LAST:event_tfMonKeyReleased

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JButton bAceptar;
   private javax.swing.JButton bCal1;
   private javax.swing.JPanel jPanel2;
   private javax.swing.JPanel jPanel5;
   private javax.swing.JLabel lBuscar2;
   private javax.swing.JLabel lBuscar7;
   private javax.swing.JLabel lMon;
   private javax.swing.JLabel lMonNac;
   private javax.swing.JPanel pCont;
   /**
    * Editable amount field bound to total.
    */
   private javax.swing.JTextField tfMon;
   /**
    * Read-only field bound to totalNac.
    */
   private javax.swing.JTextField tfMonNac;
   /**
    * Group whose bind() call in initComponents activates the three bindings.
    */
   private org.jdesktop.beansbinding.BindingGroup bindingGroup;
   // End of variables declaration//GEN-END:variables
}
