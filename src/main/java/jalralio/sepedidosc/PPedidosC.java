/*
 * Swing panel that lists orders (Pedido) page by page from one PedidoController, filtered by a
 * date range, a supplier, search text and a type index picked from status labels. The user can
 * view, cancel, re-status, reload and e-mail the orders. The form widgets are tied to the
 * controller's properties through Beans Binding, so filter edits go into the controller and the
 * table follows its listaElementos. The selected row reaches the selected field through a binding,
 * and each @Action method reads that field inside a closure that ActionAspect runs. E-mail
 * attaches a PDF described by the pedido.jasper report and, when export succeeds, an Excel file
 * filled over the controller's JDBC connection.
 */
package jalralio.sepedidosc;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import jalralio.selemento.ActionAspect;
import jalralio.selemento.PanelElement;
import jalralio.seproveedor.DSelProveedor;
import jalralio.seusuario.PUsuarios;
import jalralio.seusuario.mail.ArchivoAdjunto;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.controller.EmpresaController;
import jalralio.smodulos.controller.PedidoController;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.Pedido;
import jalralio.smodulos.jpa.Proveedor;
import jalralio.smodulos.util.IPanelPaginado;
import jalralio.smodulos.util.Paginado;
import jalralio.sreporteslib.GenerarReporte;
import jalralio.sutil.Focus;

/**
 * Acts as an IPanelPaginado by handing out its PedidoController as the Paginado. The same
 * controller backs the page panel, the table binding, the renderer and every action.
 */
public class PPedidosC extends PanelElement implements IPanelPaginado {

    /**
     * Single controller shared by the bindings, the renderer and the actions. initComponents hands
     * this instance directly to JPagePanel, so a later setPedidoController does not reach the page
     * panel.
     */
    private PedidoController pedidoController = new PedidoController();
    /**
     * One renderer instance serves all six columns. Swing reuses it for every cell, so it resets
     * its foreground and tooltip on each call.
     */
    private MiRenderer miRen = new MiRenderer();
    /**
     * Display and parse pattern for both date pickers, applied in the constructor.
     */
    String[] formatos = new String[]{
        "dd/MM/yyyy"
    };
    /**
     * Order in the selected table row, kept in sync by the selectedElement binding. It is null
     * when no row is selected, and mostrar, email, cancelar and pagado each check for that first.
     */
    private Pedido selected;
    public static final String PROP_SELECTED = "selected";
    /**
     * Detail dialog, created on the first mostrar and reused after that.
     */
    private DDetallePed dDetallePed;
    private DSelProveedor dSelProveedor;
    /**
     * Looks up the company record with id 1 that is used in the report parameters.
     */
    private EmpresaController empresaController = new EmpresaController();
    /**
     * Status dialog, created on the first pagado and reused after that.
     */
    private DStatus dStatus;

    // Join points of the @Action methods, handed to ActionAspect
    private static JoinPoint.StaticPart tjpMostrar;
    private static JoinPoint.StaticPart tjpEmail;
    private static JoinPoint.StaticPart tjpCancelar;
    private static JoinPoint.StaticPart tjpPagado;
    private static JoinPoint.StaticPart tjpRecargar;

    static {
        // The static parts must exist before any action builds its JoinPoint, so they are created
        // once when the class loads.
        initJoinPoints();
    }

    /**
     * Creates new form PPedidosC
     */
    public PPedidosC() {
        // initComponents must run first, because the table, the date pickers and the column model
        // used below are created there.
        initComponents();
        // The header gets the same bold Lucida Sans 12 font that initComponents gives the cells.
        tDetalle.getTableHeader().setFont(tDetalle.getFont());

        // In JTable's default key map, Enter is bound to selectNextRowCell. A no-op replaces that
        // action so Enter leaves the selection in place and tDetalleKeyPressed can open that order
        // instead.
        tDetalle.getActionMap().put("selectNextRowCell", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // do nothing!
            }
        });
        dpFechaFin.setFormats(formatos);
        dpFechaIni.setFormats(formatos);

        // Indices 0 to 5 are the six bound columns from initComponents. Adding or removing a
        // column binding means this list must change too.
        tDetalle.getColumnModel().getColumn(0).setCellRenderer(miRen);
        tDetalle.getColumnModel().getColumn(1).setCellRenderer(miRen);
        tDetalle.getColumnModel().getColumn(2).setCellRenderer(miRen);
        tDetalle.getColumnModel().getColumn(3).setCellRenderer(miRen);
        tDetalle.getColumnModel().getColumn(4).setCellRenderer(miRen);
        tDetalle.getColumnModel().getColumn(5).setCellRenderer(miRen);
    }

    /**
     * Get the value of selected
     *
     * @return the value of selected
     */
    public Pedido getSelected() {
        return selected;
    }

    /**
     * Set the value of selected
     *
     * @param selected new value of selected
     */
    public void setSelected(Pedido selected) {
        // The old value is kept so firePropertyChange can report it. Component.firePropertyChange
        // sends no event when the old and new values are equal and non-null.
        Pedido oldSelected = this.selected;
        this.selected = selected;
        firePropertyChange(PROP_SELECTED, oldSelected, selected);
    }

    /**
     * Get the value of pedidoController
     *
     * @return the value of pedidoController
     */
    public PedidoController getPedidoController() {
        return pedidoController;
    }

    /**
     * Set the value of pedidoController
     *
     * @param pedidoController new value of pedidoController
     */
    public void setPedidoController(PedidoController pedidoController) {
        this.pedidoController = pedidoController;
    }

    // Each action runs its body through ActionAspect
    @org.jdesktop.application.Action
    public void mostrar() {
        // The static part comes from initJoinPoints, and this panel is passed as both the this
        // object and the target.
        JoinPoint point = Factory.makeJP(tjpMostrar, this, this);
        // The panel and the join point go into the closure's state array in that order, to match
        // the casts in PPedidosC$MostrarClosure.run. ActionAspect.around decides whether and when
        // mostrarBody runs; email, cancelar, pagado and recargar follow the same pattern.
        ActionAspect.aspectOf().around(new PPedidosC$MostrarClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Opens the detail dialog for the selected order, or tells the user that nothing is selected.
     * The dialog is built on first use from the main frame, true and the panel's
     * EntityManagerFactory, then reused for later orders.
     */
    static final void mostrarBody(PPedidosC self, JoinPoint point) {
        if (self.selected != null) {
            if (self.dDetallePed == null) {
                self.dDetallePed = new DDetallePed(self.getMainFrame(), true, self.getEntityManagerFactory());
            }
            self.dDetallePed.abrir(self.selected);
        } else {
            JOptionPane.showMessageDialog(self.getMainFrame(), "No se ha seleccionado ningún pedido.", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    @org.jdesktop.application.Action
    public void email() {
        JoinPoint point = Factory.makeJP(tjpEmail, this, this);
        ActionAspect.aspectOf().around(new PPedidosC$EmailClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Acts only when an order is selected and shows no message otherwise. It passes true for both
     * ocultarPrecios and excel, so every time it tries to attach an .xls file.
     */
    static final void emailBody(PPedidosC self, JoinPoint point) {
        if (self.selected != null) {
            self.enviarEmail(self.selected, true, true);
        }
    }

    @org.jdesktop.application.Action
    public void cancelar() {
        JoinPoint point = Factory.makeJP(tjpCancelar, this, this);
        ActionAspect.aspectOf().around(new PPedidosC$CancelarClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Asks for confirmation before marking the order cancelled with status -1. Answering No or
     * closing the dialog returns without touching the order.
     */
    static final void cancelarBody(PPedidosC self, JoinPoint point) {
        if (self.selected != null) {
            // Captured before the change so the catch block can restore the exact previous value.
            Integer anterior = self.selected.getStatus();
            if (JOptionPane.showConfirmDialog(self.getMainFrame(), "Realmente desea cancelar este pedido?", "Pregunta", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                self.selected.setStatus(-1);
            } else {
                return;
            }
            // Cancellation is saved through editarConHis, then the current page is reloaded. If
            // saving fails, the order gets its old status back and the user is told.
            try {
                self.pedidoController.editarConHis(self.selected);
                self.pedidoController.actualizarPagina();
            } catch (Exception ex) {
                self.selected.setStatus(anterior);
                JOptionPane.showMessageDialog(self.getMainFrame(), "No se pudo guardar el pedido", "Error", JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(PPedidosC.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @org.jdesktop.application.Action
    public void pagado() {
        JoinPoint point = Factory.makeJP(tjpPagado, this, this);
        ActionAspect.aspectOf().around(new PPedidosC$PagadoClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Cancelled orders (status -1) are left alone, and this action can never set -1 itself.
     * DStatus.abrir gets the current status and returns the chosen one. A result of -1 counts as
     * no choice, and nothing is saved.
     */
    static final void pagadoBody(PPedidosC self, JoinPoint point) {
        if (self.selected != null && self.selected.getStatus() != -1) {
            if (self.dStatus == null) {
                self.dStatus = new DStatus(self.getMainFrame(), true);
            }

            Integer anterior = self.selected.getStatus();
            int status = self.dStatus.abrir(anterior);
            if (status != -1) {
                self.selected.setStatus(status);
            } else {
                return;
            }

            // Saves with editar, where cancelarBody uses editarConHis. On failure the previous
            // status is put back in memory and the user sees the same error message as for
            // cancelling.
            try {
                self.pedidoController.editar(self.selected);
                self.pedidoController.actualizarPagina();
            } catch (Exception ex) {
                self.selected.setStatus(anterior);
                JOptionPane.showMessageDialog(self.getMainFrame(), "No se pudo guardar el pedido", "Error", JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(PPedidosC.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @org.jdesktop.application.Action
    public void recargar() {
        JoinPoint point = Factory.makeJP(tjpRecargar, this, this);
        ActionAspect.aspectOf().around(new PPedidosC$RecargarClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Reruns the controller's search, as onSelected does, and needs no selection.
     */
    static final void recargarBody(PPedidosC self, JoinPoint point) {
        self.pedidoController.actualizarResultados();
    }

    /**
     * Builds one static part per action. Each one describes a method-execution of the named
     * no-argument void method of PPedidosC. The static block calls this before any instance
     * exists.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PPedidosC.java", PPedidosC.class);
        tjpMostrar = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "mostrar", "jalralio.sepedidosc.PPedidosC", "", "", "", "void"), 114);
        tjpEmail = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "email", "jalralio.sepedidosc.PPedidosC", "", "", "", "void"), 134);
        tjpCancelar = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "cancelar", "jalralio.sepedidosc.PPedidosC", "", "", "", "void"), 142);
        tjpPagado = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "pagado", "jalralio.sepedidosc.PPedidosC", "", "", "", "void"), 157);
        tjpRecargar = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recargar", "jalralio.sepedidosc.PPedidosC", "", "", "", "void"), 178);
    }

    /**
     * Cell renderer for tDetalle. It formats dates and totals, turns status codes into letters
     * with tooltips, colours the text by the row's order status and alternates row backgrounds.
     * Columns are recognised by their header text, so renaming a header in initComponents changes
     * how that column is drawn.
     */
    final class MiRenderer extends DefaultTableCellRenderer {

        /**
         * Its pattern is set by setDecimales, and it is used only for the Total column.
         */
        private DecimalFormat df = new DecimalFormat();     //Formato para los números
        private Color cRoj = new Color(150, 0, 0),
                cNar = new Color(255, 51, 0),
                cBgr = new Color(159, 190, 232),
                cVer = new Color(0, 150, 25);
        /**
         * Uses the same pattern as formatos, so dates in the table match the date pickers.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        public MiRenderer() {
            setDecimales(2);
        }

        /**
         * Builds a pattern with at least two decimals and adds one extra zero for each decimal
         * above two. For dec = 4 the loop runs at 4 and 3, which gives #,##0.0000. A dec of 2 or
         * less keeps #,##0.00.
         */
        public void setDecimales(int dec) {
            String pat = "#,##0.00";
            for (; dec > 2; dec--) {
                pat += "0";
            }
            df.applyPattern(pat);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The super call sets the text from the value and sets the default and selection
            // colours. The steps below override those.
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Reset on every call because this one component draws every cell. Without the reset,
            // a status tooltip or a row colour would carry over into later cells.
            setToolTipText(null);
            setForeground(Color.BLACK);
            // Replaces the default Date text with the dd/MM/yyyy form.
            if (value instanceof Date) {
                ((JLabel) c).setText(sdf.format((Date) value));
            }
            // BigDecimal and Integer values are right-aligned and everything else is left-aligned.
            // The S column is re-centred further down.
            if (value instanceof BigDecimal || value instanceof Integer || table.getColumnModel().getColumn(column).getHeaderValue().equals("Min / Max")) {
                ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);

            } else {
                ((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT); //Los valores no numéricos se alinean a la izquierda
            }

            // Total cells use the grouping pattern from setDecimales. For example, 1234.5 becomes
            // 1,234.50 with English-style symbols.
            if (table.getColumnModel().getColumn(column).getHeaderValue().equals("Total")) {
                setText(df.format(value));
            }

            // Status codes 1, 0, -1 and 2 become PP, P, C and R, with the full word as a tooltip.
            // Any other value keeps its number as text. The null check comes before the Integer
            // unboxing.
            if (table.getColumnModel().getColumn(column).getHeaderValue().equals("S") && value != null) {
                if (((Integer) value) == 1) {
                    setText("PP");
                    ((JLabel) c).setToolTipText("Por Pagar");
                } else if (((Integer) value) == 0) {
                    setText("P");
                    ((JLabel) c).setToolTipText("Pagado");
                } else if (((Integer) value) == -1) {
                    setText("C");
                    ((JLabel) c).setToolTipText("Cancelado");
                } else if (((Integer) value) == 2) {
                    setText("R");
                    ((JLabel) c).setToolTipText("Recibido");
                }
                ((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
            }

            // Finds the order by the view row index, so the table rows must stay in list order,
            // with no sorting or filtering on tDetalle. The whole row takes its text colour from
            // this status: cancelled is red, received is cVer, paid is blue, and any other status
            // keeps the black set above.
            Pedido p = pedidoController.getListaElementos().get(row);
            if (p.getStatus() == -1) {
                c.setForeground(Color.red);
            } else if (p.getStatus() == 2) {
                c.setForeground(cVer);
            } else if (p.getStatus() == 0) {
                c.setForeground(Color.BLUE);
            }

            // Even rows get the look-and-feel's alternate row colour and odd rows get white. The
            // selection colour below overrides both.
            Color alternate = UIManager.getColor("Table.alternateRowColor");
            if ((row % 2) == 0) {
                c.setBackground(alternate);
            } else {
                c.setBackground(Color.WHITE);
            }

            // Selected rows use the fixed colour cBgr in place of the look-and-feel selection
            // colour set by the super call.
            if (isSelected) {
                c.setBackground(cBgr);
            }

            return c;
        }
    }

    /**
     * Builds the e-mail for one order. It writes an .xls export to the working directory and
     * creates a PDF attachment from the report stream and parameters. Then it either opens the
     * shared mail window or adds to the one already open. A null order does nothing.
     */
    public void enviarEmail(Pedido p, boolean ocultarPrecios, boolean excel) {
        if (p != null) {
            // The company is always the record with id 1. Its name goes into the mail text and its
            // logo into the report.
            Empresa empresa = (Empresa) empresaController.find(1);
            
            // These streams go to the PDF attachment together with parameters. getJasperPrint
            // opens its own copies for the Excel export.
            InputStream rep = getClass().getResourceAsStream("/jalralio/sepedidosc/rep/pedido.jasper");
            InputStream imagen = getClass().getResourceAsStream("/jalralio/sepedidosc/rep/Imagen.jasper");

            // Uses the same parameter set as getJasperPrint: the order id and entity, a money
            // pattern, the company, the sub-report stream, and the logo as a byte stream (null
            // when the company has no logo).
            final HashMap parameters = new HashMap();
            parameters.put("ped_id", p.getPedId());
            parameters.put("pedido", p);
            parameters.put("PAT_SIN", "$ #,##0.00");
            parameters.put("pedido", p);
            parameters.put("empresa", empresa);
            parameters.put("imagenRep", imagen);
            parameters.put("logo", (empresa.getLogo() != null) ? new ByteArrayInputStream(empresa.getLogo()) : null);

            // Each order gets a fixed name in the process's working directory, for example
            // Pedido_57.xls for order 57. Sending the same order again overwrites the file.
            File f = new File("Pedido_" + p.getPedId() + ".xls");
            // An export failure is logged. The mail window still opens, without the .xls.
            try {
                // The export runs whatever value excel was given. The flag only decides below
                // whether the file is attached.
                GenerarReporte.excel(f, getJasperPrint(p, ocultarPrecios));
            } catch (JRException | IOException ex) {
                excel = false;
                Logger.getLogger(PPedidosC.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                excel = false;
                Logger.getLogger(PPedidosC.class.getName()).log(Level.SEVERE, null, ex);
            }

            // PUsuarios.fEMail is a shared mail window. When it is hidden, it is opened with the
            // current user, the supplier's address, a new list holding the PDF, and two texts
            // built from the order id (one also with the company name). When it is already shown,
            // the PDF is added to the mail being written.
            if (!PUsuarios.fEMail.isVisible()) {    //Si no está visible se crea uno nuevo

                List<ArchivoAdjunto> lAdj = new ArrayList<>();

                lAdj.add(new ArchivoAdjunto("Pedido_" + p.getPedId() + ".pdf", rep, parameters));

                PUsuarios.fEMail.abrir(HistorialAuxiliar.getUsuario(), p.getProveedor().getMail(), lAdj, "Pedido: " + p.getPedId() + " | " + empresa.getNombre(), "Pedido: " + p.getPedId());
            } else {    //Si está abierto se añade el archivo al correo
                ArchivoAdjunto aa = new ArchivoAdjunto("Pedido_" + p.getPedId() + ".pdf", rep, parameters);
                PUsuarios.fEMail.agregarArchivoAdjunto(aa);
            }
            // excel is false here if the export threw, so a file from a failed export is not
            // attached.
            if (excel) {
                ArchivoAdjunto aa = new ArchivoAdjunto("Pedido_" + p.getPedId() + ".xls", f);
                PUsuarios.fEMail.agregarArchivoAdjunto(aa);
            }

            // Deletion waits until the JVM exits instead of happening now, so the attached file
            // stays on disk while the program runs.
            f.deleteOnExit();
        }
    }

    /**
     * Fills pedido.jasper for one order over the JDBC connection behind the controller's
     * EntityManager and returns the filled print. It returns null when filling fails with
     * JRException or IOException.
     */
    public JasperPrint getJasperPrint(Pedido p, boolean ocultaPrecios) {
        EntityManager em = pedidoController.getEntityManager();
        JasperPrint jasperPrint = null;
        // The report reads through the connection unwrapped while this transaction is open. A
        // successful fill is followed by a commit, and the caught errors by a rollback.
        em.getTransaction().begin();
        // Unwrapping to java.sql.Connection depends on the JPA provider. Under JPA, unwrap throws
        // PersistenceException when the provider does not support the type.
        java.sql.Connection connection = em.unwrap(java.sql.Connection.class);
        // Each call opens its own resource streams and closes them. enviarEmail's streams are separate.
        try (InputStream rep = getClass().getResourceAsStream("/jalralio/sepedidosc/rep/pedido.jasper");
                InputStream imagen = getClass().getResourceAsStream("/jalralio/sepedidosc/rep/Imagen.jasper")) {
            
            // Same company lookup as in enviarEmail: the record with id 1.
            Empresa empresa = (Empresa) empresaController.find(1);

            final HashMap parameters = new HashMap();
            parameters.put("ped_id", p.getPedId());
            parameters.put("pedido", p);
            parameters.put("PAT_SIN", "$ #,##0.00");
            parameters.put("pedido", p);
            parameters.put("empresa", empresa);
            parameters.put("imagenRep", imagen);
            parameters.put("logo", (empresa.getLogo() != null) ? new ByteArrayInputStream(empresa.getLogo()) : null);

            
            // Filled while both streams are still open. The try-with-resources block closes them
            // right after.
            jasperPrint = JasperFillManager.fillReport(rep, parameters, connection);

            em.getTransaction().commit();
        } catch (JRException | IOException ex) {
            em.getTransaction().rollback();
            Logger.getLogger(PPedidosC.class.getName()).log(Level.SEVERE, null, ex);
        }
        return jasperPrint;
    }

    /**
     * Opens the supplier picker. A null result leaves the current filter as it is; otherwise
     * setProveedor replaces the supplier with the one chosen.
     */
    private void seleccionarProveedor() {
        Proveedor pro = DSelProveedor.abrir(getMainFrame(), true, getEntityManagerFactory(), true);

        if (pro != null) {
            this.setProveedor(null);
            this.setProveedor(pro);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        dpFechaFin = new org.jdesktop.swingx.JXDatePicker();
        dpFechaIni = new org.jdesktop.swingx.JXDatePicker();
        lBuscar1 = new javax.swing.JLabel();
        lBuscar2 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        tfArticulo = new javax.swing.JTextField();
        cbProveedor = new javax.swing.JCheckBox();
        lBuscar = new javax.swing.JLabel();
        tfBuscar = new javax.swing.JTextField();
        jSeparator3 = new javax.swing.JSeparator();
        jScrollPane1 = new javax.swing.JScrollPane();
        tDetalle = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        // The page panel is built with the shared controller and with the table and scroll pane it
        // manages.
        jPagePanel1 = new jalralio.smodulos.comp.JPagePanel(pedidoController, new JComponent[]{tDetalle, jScrollPane1});
        jComboBox1 = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();

        setOpaque(false);
        setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setOpaque(false);

        dpFechaFin.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // Both date pickers read and write the controller's fechaFin and fechaIni through
        // READ_WRITE bindings.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${pedidoController.fechaFin}"), dpFechaFin, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        dpFechaIni.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${pedidoController.fechaIni}"), dpFechaIni, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        lBuscar1.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/sepedidosc/resources/fecha16.png"))); // NOI18N
        lBuscar1.setText("Fecha Inicial:");

        lBuscar2.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/sepedidosc/resources/fecha16.png"))); // NOI18N
        lBuscar2.setText("Fecha Final:");

        tfArticulo.setEditable(false);
        tfArticulo.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${pedidoController.proveedor.nombre}"), tfArticulo, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, cbProveedor, org.jdesktop.beansbinding.ELProperty.create("${!selected}"), tfArticulo, org.jdesktop.beansbinding.BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        tfArticulo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tfArticuloMouseClicked(evt);
            }
        });
        tfArticulo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfArticuloActionPerformed(evt);
            }
        });

        cbProveedor.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        cbProveedor.setText("Todos los Proveedores");
        // The checkbox mirrors porProveedor. Checked means all suppliers, which disables the
        // supplier field.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${pedidoController.porProveedor}"), cbProveedor, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        lBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/sepedidosc/resources/search16.png"))); // NOI18N
        lBuscar.setText("Buscar:");

        tfBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // Search text reaches busqueda only on Enter or when focus is lost, not on each keystroke.
        // A null or unreadable busqueda shows as empty text.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${pedidoController.busqueda}"), tfBuscar, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        tfBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfBuscarActionPerformed(evt);
            }
        });
        tfBuscar.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfBuscarFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfBuscarFocusLost(evt);
            }
        });

        tDetalle.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        tDetalle.setRowHeight(32);
        tDetalle.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tDetalle.getTableHeader().setReorderingAllowed(false);

        // Table rows come from listaElementos. The six read-only columns below are in the order
        // that the constructor's renderer loop and the width settings expect, and MiRenderer
        // matches on the names Total and S.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${pedidoController.listaElementos}"), tDetalle);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${pedId}"));
        columnBinding.setColumnName("Nº Pedido");
        columnBinding.setColumnClass(Long.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${fecha}"));
        columnBinding.setColumnName("Fecha");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${proveedor.nombre}"));
        columnBinding.setColumnName("Proveedor");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${comentario}"));
        columnBinding.setColumnName("Comentario");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${total}"));
        columnBinding.setColumnName("Total");
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("S");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        // Two-way link between the table's selected row and the selected property that the actions
        // read.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${selected}"), tDetalle, org.jdesktop.beansbinding.BeanProperty.create("selectedElement"));
        bindingGroup.addBinding(binding);
        tDetalle.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tDetalleMouseMoved(evt);
            }
        });
        tDetalle.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tDetalleMouseClicked(evt);
            }
        });
        tDetalle.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tDetalleKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tDetalle);
        // Fixes the width of every column except 3 (Comentario), which takes whatever space is
        // left.
        if (tDetalle.getColumnModel().getColumnCount() > 0) {
            tDetalle.getColumnModel().getColumn(0).setMinWidth(90);
            tDetalle.getColumnModel().getColumn(0).setPreferredWidth(90);
            tDetalle.getColumnModel().getColumn(0).setMaxWidth(90);
            tDetalle.getColumnModel().getColumn(1).setMinWidth(130);
            tDetalle.getColumnModel().getColumn(1).setPreferredWidth(130);
            tDetalle.getColumnModel().getColumn(1).setMaxWidth(130);
            tDetalle.getColumnModel().getColumn(2).setMinWidth(450);
            tDetalle.getColumnModel().getColumn(2).setPreferredWidth(450);
            tDetalle.getColumnModel().getColumn(2).setMaxWidth(450);
            tDetalle.getColumnModel().getColumn(4).setMinWidth(110);
            tDetalle.getColumnModel().getColumn(4).setPreferredWidth(110);
            tDetalle.getColumnModel().getColumn(4).setMaxWidth(110);
            tDetalle.getColumnModel().getColumn(5).setMinWidth(20);
            tDetalle.getColumnModel().getColumn(5).setPreferredWidth(20);
            tDetalle.getColumnModel().getColumn(5).setMaxWidth(20);
        }

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new javax.swing.OverlayLayout(jPanel5));

        jPanel4.setBackground(new java.awt.Color(235, 235, 235));
        jPanel4.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        jPanel4.setOpaque(false);
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));
        jPanel4.add(jPagePanel1);

        jPanel5.add(jPanel4);

        jComboBox1.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // jComboBox1ActionPerformed passes the index of these labels, 0 to 4, to setTipo.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Todos", "Por pagar", "Pagado", "Recibido", "Cancelado" }));
        jComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        jLabel1.setText("Filtrar por:");

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lBuscar)
                            .addComponent(cbProveedor))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(tfArticulo)
                            .addComponent(tfBuscar)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSeparator3)
                            .addComponent(jSeparator2)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(lBuscar1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dpFechaIni, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lBuscar2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dpFechaFin, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 176, Short.MAX_VALUE)
                                .addComponent(jLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jScrollPane1)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dpFechaIni, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dpFechaFin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lBuscar1)
                            .addComponent(lBuscar2)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1)))
                .addGap(6, 6, 6)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cbProveedor)
                    .addComponent(tfArticulo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfBuscar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lBuscar))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 889, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 500, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );

        add(jPanel1, java.awt.BorderLayout.CENTER);

        // Activates every binding in the group once all the components exist. Only then do the
        // filters show the controller's values.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    private void tfArticuloMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tfArticuloMouseClicked
        if (tfArticulo.isEnabled() && evt.getClickCount() == 2) {
            seleccionarProveedor();
        }
    }//GEN-LAST:event_tfArticuloMouseClicked

    private void tfArticuloActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfArticuloActionPerformed
        // Enter in the field opens the picker under the same condition, checked on the
        // porProveedor property that the checkbox is bound to.
        if (!pedidoController.isPorProveedor()) {
            seleccionarProveedor();
        }
    }//GEN-LAST:event_tfArticuloActionPerformed

    /**
     * Enter in the search box moves to the results. If there are rows, the first one is selected;
     * otherwise focus stays in the search field.
     */
    private void tfBuscarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfBuscarActionPerformed
        if (tDetalle.getRowCount() > 0) {
            tDetalle.requestFocusInWindow();
            tDetalle.getSelectionModel().setSelectionInterval(0, 0);
        } else {
            tfBuscar.requestFocus();
        }
    }//GEN-LAST:event_tfBuscarActionPerformed

    private void tfBuscarFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfBuscarFocusGained
        Focus.gainFocus(evt);
    }//GEN-LAST:event_tfBuscarFocusGained

    private void tfBuscarFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfBuscarFocusLost
        Focus.looseFocus(evt);
    }//GEN-LAST:event_tfBuscarFocusLost

    private void tDetalleMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tDetalleMouseClicked
        // A double-click on a row opens its detail through the same mostrar action that Enter
        // uses.
        if (evt.getClickCount() == 2) {
            mostrar();
        }
    }//GEN-LAST:event_tDetalleMouseClicked

    private void tDetalleMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tDetalleMouseMoved
    }//GEN-LAST:event_tDetalleMouseMoved

    private void tDetalleKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tDetalleKeyPressed
        // Enter opens the selected order, since the table's default Enter action is disabled in
        // the constructor. Backspace clears the selection and returns to the search box, the
        // reverse of tfBuscarActionPerformed.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && tDetalle.getSelectedRow() != -1) {
            mostrar();
        } else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
            tDetalle.clearSelection();
            tfBuscar.requestFocus();
        }
    }//GEN-LAST:event_tDetalleKeyPressed

    private void jComboBox1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBox1ActionPerformed

        pedidoController.setTipo(jComboBox1.getSelectedIndex());

    }//GEN-LAST:event_jComboBox1ActionPerformed

    @Override
    public void onSelected() {
        // Reloads the results each time the panel is selected.
        pedidoController.actualizarResultados();
    }

    @Override
    public void recuperarFocus() {
    }

    @Override
    public void initEntityManagerFactory(EntityManagerFactory emf) {
        // Both controllers get the same factory. The defaults that follow set the date range to
        // the current date at both ends, all suppliers and an empty search, and the bindings show
        // these in the form.
        empresaController.setEntityManagerFactory(emf);
        pedidoController.setEntityManagerFactory(emf);
        pedidoController.setFechaFin(new Date());
        pedidoController.setFechaIni(new Date());
        pedidoController.setPorProveedor(true);
        pedidoController.setBusqueda("");

    }

    @Override
    public void setProveedor(Proveedor prvdr) {
        // A null supplier is ignored. Clearing to null first means the second call always sets a
        // value different from the current one, even when the same supplier is picked again.
        if (prvdr != null) {
            pedidoController.setProveedor(null);
            pedidoController.setProveedor(prvdr);
        }
    }

    @Override
    public Proveedor getProveedor() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Paginado getPaginado() {
        // The controller also serves as the Paginado that drives paging.
        return pedidoController;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cbProveedor;
    private org.jdesktop.swingx.JXDatePicker dpFechaFin;
    private org.jdesktop.swingx.JXDatePicker dpFechaIni;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private jalralio.smodulos.comp.JPagePanel jPagePanel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel lBuscar;
    private javax.swing.JLabel lBuscar1;
    private javax.swing.JLabel lBuscar2;
    private javax.swing.JTable tDetalle;
    private javax.swing.JTextField tfArticulo;
    private javax.swing.JTextField tfBuscar;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
