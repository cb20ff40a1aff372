/*
 * Currency entity shown in DContarCorte's combo box and table; DContarCorte can start only when
 * exactly one row has nacional set to true.
 */
package jalralio.smodulos.jpa;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;

@Entity
public class Moneda {

    @Id
    private Integer id;
    private String abr;
    private String caracter;
    /**
     * National currency units per unit of this one.
     */
    private BigDecimal tipoCambio;
    /**
     * DContarCorte's constructor selects the single row that has this set to true.
     */
    private boolean nacional;
    @Lob
    private byte[] img16;

    public String getAbr() {
        return abr;
    }

    public String getCaracter() {
        return caracter;
    }

    public BigDecimal getTipoCambio() {
        return tipoCambio;
    }

    public byte[] getImg16() {
        return img16;
    }

    /**
     * JComboBox draws each item with toString, so the combo box lists currencies by abr.
     */
    @Override
    public String toString() {
        return abr;
    }
}
