/*
 * Renders table cells right-aligned and formats number values with decimales decimals, rounding
 * half up: with 2, a BigDecimal 173.456 shows as 173.46.
 */
package jalralio.sutil.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows numbers right-aligned with the given number of decimals.
 */
public class JalralioCellRenderer extends DefaultTableCellRenderer {

    private final int decimales;

    public JalralioCellRenderer(int decimales) {
        this.decimales = decimales;
        setHorizontalAlignment(RIGHT);
    }

    @Override
    protected void setValue(Object valor) {
        super.setValue(valor instanceof Number ? String.format("%." + decimales + "f", valor) : valor);
    }
}
