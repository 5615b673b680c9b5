/*
 * Shows one Pedido in a dialog: its supplier, date, folio and comment, a table of its DetallePed
 * lines, the order total and the summed unit count, plus controls to print or preview it. A caller
 * builds the dialog with a Frame and an EntityManagerFactory, then calls abrir, which pushes the
 * order, its detail list and the unit count into bound properties. Beans Binding copies those
 * properties into the table and labels. Printing (bImp or Ctrl+P) runs on a new thread and repeats
 * once per chosen copy, while preview (bVis or Ctrl+R) runs on the calling thread. generarReporte
 * and nombreReporte build the report input and title from the current pedido, so abrir must have
 * set an order before they are used.
 */
package jalralio.sepedidosc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

import jalralio.smodulos.controller.EmpresaController;
import jalralio.smodulos.jpa.DetallePed;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.Pedido;
import jalralio.sreporteslib.DReporte;
import jalralio.sreporteslib.IReporte;
import jalralio.sreporteslib.Reporte;
import jalralio.sutil.Dialogo;
import jalralio.sutil.converter.FechaConverter;
import jalralio.sutil.converter.MonedaConverter;
import jalralio.system.CurrencySystem;

/**
 * Registers itself as the ActionListener for its own keyboard shortcuts. Its setters fire property
 * changes under the PROP_ names, so the bindings created in initComponents refresh whenever a
 * setter runs.
 */
public class DDetallePed extends JDialog implements ActionListener, IReporte {

     /**
      * Kept from the constructor. generarReporte opens a new EntityManager from it for each
      * report, and the same factory is handed to empresaController.
      */
     private EntityManagerFactory emf;
     /**
      * Restored on the dialog when the pointer leaves the table.
      */
     private Cursor cDefCur = new Cursor(Cursor.DEFAULT_CURSOR);
     public DReporte dRep;
     /**
      * A single renderer instance shared by all columns that use it, so each call must reset
      * alignment and background itself.
      */
     private MiRenderer miRen = new MiRenderer();
     /**
      * Starts at zero so the unit label has a value before any order is opened. setNoUnidades
      * keeps it in step with lUnidades.
      */
     private BigDecimal noUnidades = BigDecimal.ZERO;
     private Cursor cHanCur = new Cursor(Cursor.HAND_CURSOR);

     /**
      * parent and modal are also passed to the DReporte created below. emf is only used later, but
      * it must be non-null before any report is generated.
      */
     public DDetallePed(Frame parent, boolean modal, EntityManagerFactory emf) {
          super(parent, modal);
          Dialogo.addEscapeListener(this);

          // Must run first: it creates tDetalle, binds the table and builds its columns, which the
          // following lines then configure.
          initComponents();
          // Gives the header the table's bold 12-point font instead of the look and feel's
          // default.
          tDetalle.getTableHeader().setFont(tDetalle.getFont());
          // Enter must not move the selection to the next row
          tDetalle.getActionMap().put("selectNextRowCell", new AbstractAction() {

               public void actionPerformed(ActionEvent e) {
               }
          });
          // Column indexes follow the binding order: 0 Cantidad, 1 Clave, 2 Descripcion, 3 Precio,
          // 4 Importe. Column 3 receives miRen only here, because initComponents sets it on
          // columns 0, 1, 2 and 4.
          tDetalle.getColumnModel().getColumn(0).setCellRenderer(miRen);
          tDetalle.getColumnModel().getColumn(1).setCellRenderer(miRen);
          tDetalle.getColumnModel().getColumn(2).setCellRenderer(miRen);
          tDetalle.getColumnModel().getColumn(3).setCellRenderer(miRen);
          tDetalle.getColumnModel().getColumn(4).setCellRenderer(miRen);

          // dRep has no initializer, so at this point it is null and a new one is created with the
          // same parent and modality.
          if (dRep == null) {
               dRep = new DReporte(parent, modal);
          }
          
          this.emf = emf;
          // empresaController is declared at the end of the class, but field initializers run
          // before the constructor body, so it already exists here.
          empresaController.setEntityManagerFactory(emf);          

          registrarShortcuts();

          // Centres the dialog on its parent once now. abrir centres it again each time it shows
          // an order.
          setLocationRelativeTo(getParent());

     }
     /**
      * Property names must match the EL paths in initComponents (listaDetalleP, pedido,
      * noUnidades), because the bindings listen for change events under these exact names.
      */
     public static final String PROP_LISTADETALLEP = "listaDetalleP";
     private List<DetallePed> listaDetalleP = new ArrayList<DetallePed>();

     /**
      * Get the value of listaDetalleP
      *
      * @return the value of listaDetalleP
      */
     public List<DetallePed> getListaDetalleP() {
          return listaDetalleP;
     }

     /**
      * Set the value of listaDetalleP
      *
      * @param listaDetalleP new value of listaDetalleP
      */
     public void setListaDetalleP(List<DetallePed> listaDetalleP) {
          List<DetallePed> oldListaDetalleP = this.listaDetalleP;
          this.listaDetalleP = listaDetalleP;
          // Component.firePropertyChange sends nothing when the old and new values are both
          // non-null and equal, so re-setting an equal list would leave the table as it was.
          firePropertyChange(PROP_LISTADETALLEP, oldListaDetalleP, listaDetalleP);
     }
     public static final String PROP_PEDIDO = "pedido";
     private Pedido pedido;

     /**
      * Get the value of pedido
      *
      * @return the value of pedido
      */
     public Pedido getPedido() {
          return pedido;
     }

     /**
      * Set the value of pedido
      *
      * @param pedido new value of pedido
      */
     public void setPedido(Pedido pedido) {
          Pedido oldPedido = this.pedido;
          this.pedido = pedido;
          // No event fires if the same non-null Pedido is set twice in a row. abrir sets null
          // first to get around that.
          firePropertyChange(PROP_PEDIDO, oldPedido, pedido);
     }
     public static final String PROP_NOUNIDADES = "noUnidades";

     /**
      * Get the value of noUnidades
      *
      * @return the value of noUnidades
      */
     public BigDecimal getNoUnidades() {
          return noUnidades;
     }

     /**
      * Set the value of noUnidades
      *
      * @param noUnidades new value of noUnidades
      */
     public void setNoUnidades(BigDecimal noUnidades) {
          // The argument must be non-null, because the last line calls doubleValue on it.
          BigDecimal oldNoUnidades = this.noUnidades;
          this.noUnidades = noUnidades;
          firePropertyChange(PROP_NOUNIDADES, oldNoUnidades, noUnidades);
          // Runs after the event, so this text is what stays in the label. For example, a value of
          // 3.50 shows as 3.5.
          lUnidades.setText("" + noUnidades.doubleValue());
     }

     private void registrarShortcuts() {
          // Both strokes are registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so they work
          // whichever component in the dialog has focus. The command strings Imprimir and Previa
          // must match the ones compared in actionPerformed.
          JRootPane rp = getRootPane();
          rp.registerKeyboardAction(this, "Imprimir", KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
          rp.registerKeyboardAction(this, "Previa", KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

     }

     /**
      * Receives the two root-pane shortcuts and dispatches on their command string. Any other
      * command falls through both tests and does nothing.
      */
     public void actionPerformed(ActionEvent e) {
          String cmd = e.getActionCommand();

          if (cmd.equals("Imprimir")) {
               imprimir();
          } else if (cmd.equals("Previa")) {
               previa();
          }
     }

     /**
      * Each call starts a new thread, so the print loop does not hold the event dispatch thread.
      * Two quick presses start two independent loops, each reading sCop for its own copy count.
      */
     public void imprimir() {
          new Thread(new Runnable() {

               public void run() {
                    imprimirPedido();
               }
          }).start();

     }

     /**
      * Runs on the calling thread. Any exception, including a ClassCastException when the parent
      * is not a JFrame, is logged at SEVERE with no message, and the dialog stays open.
      */
     private void vistaPrevia() {
          try {
               mostrarEnDialog((JFrame) getParent());
          } catch (Exception ex) {
               Logger.getLogger(DDetallePed.class.getName()).log(Level.SEVERE, null, ex);
          }
     }

     /**
      * The parent is cast to JFrame. The constructor accepts any Frame, so another Frame subclass
      * ends here in a ClassCastException, which is logged like any other error. One print is
      * sent for each of the copies chosen in sCop.
      */
     public void imprimirPedido() {
          try {
               // sCop's model limits the value to 1..6 and holds an Integer, so the cast succeeds
               // and between one and six prints are sent. The value is read again on every loop
               // test, so changing the spinner mid-loop changes the count.
               for (int copia = 0; copia < (Integer) sCop.getValue(); copia++) {
                    imprimir((JFrame) getParent());
               }
          } catch (Exception ex) {
               Logger.getLogger(DDetallePed.class.getName()).log(Level.SEVERE,
                     null, ex);
          }

     }

     /**
      * Shared entry point for Ctrl+R and bVis.
      */
     public void previa() {
          vistaPrevia();
     }

     /**
      * Resets the unit count before the null check. A null pedido therefore clears the label to
      * 0.0 and returns without showing the dialog.
      */
     public void abrir(Pedido pedido) {
          setNoUnidades(BigDecimal.ZERO);
          if (pedido == null) {
               return;
          }
          // Setting null first forces a property change even when the same Pedido object is opened
          // again, so every binding on a pedido path re-reads its value.
          setPedido(null);
          setPedido(pedido);          
          // The empty list does the same for the table. The next set compares against an empty
          // list, so it fires unless the order's detail list is also empty, in which case the
          // table is already empty anyway.
          setListaDetalleP(new ArrayList<DetallePed>());
          setListaDetalleP(pedido.getDetallePedList());
          pedido.getStatus();
          // Counts units from the order's own list, which is the same list just placed in
          // listaDetalleP.
          calculaNoUnidades(pedido);
          setLocationRelativeTo(getParent());
          // If the dialog was built as modal, this call blocks until the dialog is closed.
          setVisible(true);
     }

     /**
      * Sums cantidad over every detail line. Lines of 2 and 1.5 give 3.5, and an order with no
      * lines gives zero. A null cantidad makes add throw NullPointerException, and
      * getDetallePedList must not return null.
      */
     public void calculaNoUnidades(Pedido p) {
          BigDecimal unidades = BigDecimal.ZERO;
          for (DetallePed dt : p.getDetallePedList()) {
               unidades = unidades.add(dt.getCantidad());
          }
          setNoUnidades(unidades);
          System.out.println("UNI: " + unidades);
     }

     /**
      * This method is called from within the constructor to initialize the form.
      */
     @SuppressWarnings("unchecked")
     // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
     private void initComponents() {

          // Every binding below reads a property of this dialog and is added to this group. The
          // group activates them together near the end of the method.
          bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

          pCont = new javax.swing.JPanel();
          jPanel1 = new javax.swing.JPanel();
          jScrollPane1 = new javax.swing.JScrollPane();
          // No columns are defined on tDetalle here. The JTableBinding builds them from the column
          // bindings when it is bound.
          tDetalle = new javax.swing.JTable();
          jLabel19 = new javax.swing.JLabel();
          lTotal = new javax.swing.JLabel();
          jLabel1 = new javax.swing.JLabel();
          lUnidades = new javax.swing.JLabel();
          pBar = new javax.swing.JPanel();
          jLabel3 = new javax.swing.JLabel();
          lFol = new javax.swing.JLabel();
          jLabel7 = new javax.swing.JLabel();
          lNom = new javax.swing.JLabel();
          lNom1 = new javax.swing.JLabel();
          jLabel8 = new javax.swing.JLabel();
          jPanel2 = new javax.swing.JPanel();
          jLabel2 = new javax.swing.JLabel();
          sCop = new javax.swing.JSpinner();
          bImp = new javax.swing.JButton();
          bVis = new javax.swing.JButton();
          lFecCre = new javax.swing.JLabel();
          jLabel22 = new javax.swing.JLabel();
          lCom = new javax.swing.JLabel();

          setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
          setTitle("Pedido");
          setResizable(false);

          pCont.setBackground(new java.awt.Color(255, 255, 255));
          pCont.setName("pCont"); // NOI18N

          jPanel1.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(205, 205, 205)));
          jPanel1.setName("jPanel1"); // NOI18N
          jPanel1.setOpaque(false);

          jScrollPane1.setName("jScrollPane1"); // NOI18N

          tDetalle.setFont(new java.awt.Font("Lucida Sans", 1, 12));
          tDetalle.setName("tDetalle"); // NOI18N
          tDetalle.setRowHeight(36);
          tDetalle.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
          tDetalle.getTableHeader().setReorderingAllowed(false);

          // Table rows are the elements of listaDetalleP, so replacing that list through its
          // setter refreshes the rows. Each column binding reads one DetallePed property, and
          // every column is marked non-editable.
          org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${listaDetalleP}"), tDetalle);
          org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${cantidad}"));
          // MiRenderer chooses its formatting by header text, so renaming Cantidad, Precio or
          // Importe here changes how those cells are drawn.
          columnBinding.setColumnName("Cantidad");
          columnBinding.setColumnClass(java.math.BigDecimal.class);
          columnBinding.setEditable(false);
          columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${clave}"));
          columnBinding.setColumnName("Clave");
          columnBinding.setColumnClass(String.class);
          columnBinding.setEditable(false);
          columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${descripcion}"));
          columnBinding.setColumnName("Descripcion");
          columnBinding.setColumnClass(String.class);
          columnBinding.setEditable(false);
          columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${precioCompra}"));
          columnBinding.setColumnName("Precio");
          columnBinding.setColumnClass(java.math.BigDecimal.class);
          columnBinding.setEditable(false);
          columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${importeCompra}"));
          columnBinding.setColumnName("Importe");
          columnBinding.setColumnClass(java.math.BigDecimal.class);
          columnBinding.setEditable(false);
          bindingGroup.addBinding(jTableBinding);
          // Bound immediately so the table's columns exist before the width and renderer settings
          // below.
          jTableBinding.bind();
          tDetalle.addMouseListener(new java.awt.event.MouseAdapter() {
               public void mouseClicked(java.awt.event.MouseEvent evt) {
                    tDetalleMouseClicked(evt);
               }

               public void mouseExited(java.awt.event.MouseEvent evt) {
                    tDetalleMouseExited(evt);
               }
          });
          tDetalle.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
               public void mouseMoved(java.awt.event.MouseEvent evt) {
                    tDetalleMouseMoved(evt);
               }
          });
          tDetalle.addFocusListener(new java.awt.event.FocusAdapter() {
               public void focusGained(java.awt.event.FocusEvent evt) {
                    tDetalleFocusGained(evt);
               }
          });
          tDetalle.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(java.awt.event.KeyEvent evt) {
                    tDetalleKeyPressed(evt);
               }
          });
          jScrollPane1.setViewportView(tDetalle);
          // The guard skips these settings if binding produced no columns. Columns 0, 1, 3 and 4
          // are fixed at 110 pixels, which leaves Descripcion, column 2, to take the remaining
          // width.
          if (tDetalle.getColumnModel().getColumnCount() > 0) {
               tDetalle.getColumnModel().getColumn(0).setMinWidth(110);
               tDetalle.getColumnModel().getColumn(0).setPreferredWidth(110);
               tDetalle.getColumnModel().getColumn(0).setMaxWidth(110);
               tDetalle.getColumnModel().getColumn(0).setCellRenderer(miRen);
               tDetalle.getColumnModel().getColumn(1).setMinWidth(110);
               tDetalle.getColumnModel().getColumn(1).setPreferredWidth(110);
               tDetalle.getColumnModel().getColumn(1).setMaxWidth(110);
               tDetalle.getColumnModel().getColumn(1).setCellRenderer(miRen);
               tDetalle.getColumnModel().getColumn(2).setCellRenderer(miRen);
               tDetalle.getColumnModel().getColumn(3).setMinWidth(110);
               tDetalle.getColumnModel().getColumn(3).setPreferredWidth(110);
               tDetalle.getColumnModel().getColumn(3).setMaxWidth(110);
               tDetalle.getColumnModel().getColumn(4).setMinWidth(110);
               tDetalle.getColumnModel().getColumn(4).setPreferredWidth(110);
               tDetalle.getColumnModel().getColumn(4).setMaxWidth(110);
               tDetalle.getColumnModel().getColumn(4).setCellRenderer(miRen);
          }

          jLabel19.setFont(new java.awt.Font("Lucida Sans", 1, 22));
          jLabel19.setText("Total:");
          jLabel19.setName("jLabel19"); // NOI18N

          lTotal.setFont(new java.awt.Font("Lucida Sans", 1, 22));
          lTotal.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
          lTotal.setName("lTotal"); // NOI18N

          // The total is read from pedido.total and passed through the shared currency converter.
          // A null total or an unreadable path shows 0.00.
          org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${pedido.total}"), lTotal, org.jdesktop.beansbinding.BeanProperty.create("text"));
          binding.setSourceNullValue("0.00");
          binding.setSourceUnreadableValue("0.00");
          binding.setConverter(CurrencySystem.getSimpleConverter());
          bindingGroup.addBinding(binding);

          jLabel1.setFont(new java.awt.Font("Lucida Sans", 1, 12));
          jLabel1.setText("Nº Unidades:");
          jLabel1.setName("jLabel1"); // NOI18N

          lUnidades.setName("lUnidades"); // NOI18N

          // No converter is set on this binding. The text it writes is replaced by setNoUnidades
          // right after each change.
          binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${noUnidades}"), lUnidades, org.jdesktop.beansbinding.BeanProperty.create("text"));
          binding.setSourceNullValue("0");
          binding.setSourceUnreadableValue("0");
          bindingGroup.addBinding(binding);

          javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
          jPanel1.setLayout(jPanel1Layout);
          jPanel1Layout.setHorizontalGroup(
               jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(jPanel1Layout.createSequentialGroup()
               .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(jPanel1Layout.createSequentialGroup()
               .addContainerGap()
               .addComponent(jScrollPane1))
               .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
               .addComponent(jLabel1)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(lUnidades, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(jLabel19)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(lTotal)))
               .addContainerGap())
          );
          jPanel1Layout.setVerticalGroup(
               jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(jPanel1Layout.createSequentialGroup()
               .addContainerGap()
               .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
               .addComponent(jLabel19)
               .addComponent(lTotal, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(jLabel1)
               .addComponent(lUnidades, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE))
               .addGap(6, 6, 6))
          );

          pBar.setBackground(new java.awt.Color(235, 235, 235));
          pBar.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
          pBar.setName("pBar"); // NOI18N
          pBar.setOpaque(false);

          jLabel3.setFont(new java.awt.Font("Lucida Sans", 1, 12));
          jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/sepedidosc/resources/folio16.png"))); // NOI18N
          jLabel3.setText("Folio:");
          jLabel3.setName("jLabel3"); // NOI18N

          lFol.setBackground(new java.awt.Color(0, 0, 102));
          lFol.setFont(new java.awt.Font("Lucida Sans", 1, 12));
          lFol.setForeground(java.awt.Color.red);
          lFol.setName("lFol"); // NOI18N

          // The folio, supplier name and comment labels show a dash when their value is null or
          // the path cannot be read.
          binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${pedido.pedId}"), lFol, org.jdesktop.beansbinding.BeanProperty.create("text"));
          binding.setSourceNullValue("-");
          binding.setSourceUnreadableValue("-");
          bindingGroup.addBinding(binding);

          jLabel7.setFont(new java.awt.Font("Lucida Sans", 1, 12));
          jLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/sepedidosc/resources/provider16.png"))); // NOI18N
          jLabel7.setText("Proveedor:");
          jLabel7.setName("jLabel7"); // NOI18N

          lNom.setBackground(new java.awt.Color(0, 0, 102));
          lNom.setFont(new java.awt.Font("Lucida Sans", 1, 12));
          lNom.setForeground(new java.awt.Color(0, 0, 102));
          lNom.setName("lNom"); // NOI18N

          binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${pedido.proveedor.nombre}"), lNom, org.jdesktop.beansbinding.BeanProperty.create("text"));
          binding.setSourceNullValue("-");
          binding.setSourceUnreadableValue("-");
          bindingGroup.addBinding(binding);

          lNom1.setBackground(new java.awt.Color(0, 0, 102));
          lNom1.setFont(new java.awt.Font("Lucida Sans", 1, 12));
          lNom1.setForeground(new java.awt.Color(0, 0, 102));
          lNom1.setName("lNom1"); // NOI18N

          // lNom1 shows pedido.fecha through FechaConverter(1). Unlike the labels around it, it
          // has no null or unreadable fallback.
          binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${pedido.fecha}"), lNom1, org.jdesktop.beansbinding.BeanProperty.create("text"));
          binding.setConverter(new FechaConverter(1));
          bindingGroup.addBinding(binding);

          jLabel8.setFont(new java.awt.Font("Lucida Sans", 1, 12));
          jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/sepedidosc/resources/fecha16.png"))); // NOI18N
          jLabel8.setText("Fecha:");
          jLabel8.setName("jLabel8"); // NOI18N

          javax.swing.GroupLayout pBarLayout = new javax.swing.GroupLayout(pBar);
          pBar.setLayout(pBarLayout);
          pBarLayout.setHorizontalGroup(
               pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(pBarLayout.createSequentialGroup()
               .addContainerGap()
               .addGroup(pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(pBarLayout.createSequentialGroup()
               .addComponent(jLabel7)
               .addGap(14, 14, 14)
               .addComponent(lNom, javax.swing.GroupLayout.PREFERRED_SIZE, 393, javax.swing.GroupLayout.PREFERRED_SIZE))
               .addGroup(pBarLayout.createSequentialGroup()
               .addComponent(jLabel8)
               .addGap(14, 14, 14)
               .addComponent(lNom1, javax.swing.GroupLayout.PREFERRED_SIZE, 274, javax.swing.GroupLayout.PREFERRED_SIZE)))
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(jLabel3)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(lFol, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addContainerGap())
          );
          pBarLayout.setVerticalGroup(
               pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(pBarLayout.createSequentialGroup()
               .addContainerGap()
               .addGroup(pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
               .addComponent(jLabel7)
               .addComponent(lNom, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(jLabel3)
               .addComponent(lFol))
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addGroup(pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
               .addComponent(jLabel8)
               .addComponent(lNom1, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE))
               .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          );

          jPanel2.setBackground(new java.awt.Color(235, 235, 235));
          jPanel2.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
          jPanel2.setName("jPanel2"); // NOI18N
          jPanel2.setOpaque(false);

          jLabel2.setFont(new java.awt.Font("Lucida Sans", 1, 12));
          jLabel2.setText("Copias:");
          jLabel2.setName("jLabel2"); // NOI18N

          sCop.setFont(new java.awt.Font("Lucida Sans", 1, 12));
          // Copies run from 1 to 6 in steps of 1, starting at 1. imprimirPedido loops over this
          // value.
          sCop.setModel(new javax.swing.SpinnerNumberModel(1, 1, 6, 1));
          sCop.setName("sCop"); // NOI18N

          bImp.setFont(new java.awt.Font("Lucida Sans", 1, 12));
          bImp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/sepedidosc/resources/print16.png"))); // NOI18N
          bImp.setText("Imprimir (Ctrl+P)");
          bImp.setToolTipText("Imprimir (Ctrl+P)");
          bImp.setName("bImp"); // NOI18N
          bImp.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                    bImpActionPerformed(evt);
               }
          });

          bVis.setFont(new java.awt.Font("Lucida Sans", 1, 12));
          bVis.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/sepedidosc/resources/preview16.png"))); // NOI18N
          bVis.setText("Previa (Ctrl+R)");
          bVis.setToolTipText("Previa (Ctrl+R)");
          bVis.setName("bVis"); // NOI18N

          // bVis is enabled only while this EL expression over ventaGeneral.documento is true,
          // that is, when documento equals one of the four listed strings.
          binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${ventaGeneral.documento == 'Factura CBB' || ventaGeneral.documento == 'Factura CFDI' || ventaGeneral.documento == 'Nota de Venta' || ventaGeneral.documento == 'Remisión'}"), bVis, org.jdesktop.beansbinding.BeanProperty.create("enabled"));
          bindingGroup.addBinding(binding);

          bVis.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                    bVisActionPerformed(evt);
               }
          });

          lFecCre.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
          lFecCre.setForeground(new java.awt.Color(35, 118, 15));
          lFecCre.setName("lFecCre"); // NOI18N

          // lFecCre shows historialCre.fecha through FechaConverter(3), also with no null
          // fallback.
          binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${historialCre.fecha}"), lFecCre, org.jdesktop.beansbinding.BeanProperty.create("text"));
          binding.setConverter(new FechaConverter(3));
          bindingGroup.addBinding(binding);

          javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
          jPanel2.setLayout(jPanel2Layout);
          jPanel2Layout.setHorizontalGroup(
               jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
               .addGap(50, 50, 50)
               .addComponent(lFecCre, javax.swing.GroupLayout.PREFERRED_SIZE, 172, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(bVis, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(bImp, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(jLabel2)
               .addGap(5, 5, 5)
               .addComponent(sCop, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE))
          );
          jPanel2Layout.setVerticalGroup(
               jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(jPanel2Layout.createSequentialGroup()
               .addGap(10, 10, 10)
               .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
               .addComponent(bImp)
               .addComponent(bVis))
               .addGroup(jPanel2Layout.createSequentialGroup()
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
               .addComponent(jLabel2)
               .addComponent(sCop, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
               .addComponent(lFecCre, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE))
               .addContainerGap(12, Short.MAX_VALUE))
          );

          jLabel22.setFont(new java.awt.Font("Lucida Sans", 1, 13));
          jLabel22.setForeground(new java.awt.Color(0, 0, 102));
          jLabel22.setText("Comentario:");
          jLabel22.setName("jLabel22"); // NOI18N

          lCom.setFont(new java.awt.Font("Lucida Sans", 1, 13));
          lCom.setForeground(new java.awt.Color(0, 0, 102));
          lCom.setName("lCom"); // NOI18N

          binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${pedido.comentario}"), lCom, org.jdesktop.beansbinding.BeanProperty.create("text"));
          binding.setSourceNullValue("-");
          binding.setSourceUnreadableValue("-");
          bindingGroup.addBinding(binding);

          javax.swing.GroupLayout pContLayout = new javax.swing.GroupLayout(pCont);
          pCont.setLayout(pContLayout);
          pContLayout.setHorizontalGroup(
               pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(pContLayout.createSequentialGroup()
               .addContainerGap()
               .addGroup(pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(pBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addGroup(pContLayout.createSequentialGroup()
               .addComponent(jLabel22)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(lCom, javax.swing.GroupLayout.PREFERRED_SIZE, 692, javax.swing.GroupLayout.PREFERRED_SIZE)))
               .addContainerGap())
          );
          pContLayout.setVerticalGroup(
               pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(pContLayout.createSequentialGroup()
               .addContainerGap()
               .addComponent(pBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addGap(0, 0, 0)
               .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addGroup(pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
               .addComponent(jLabel22)
               .addComponent(lCom))
               .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addContainerGap())
          );

          javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
          getContentPane().setLayout(layout);
          layout.setHorizontalGroup(
               layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(pCont, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          );
          layout.setVerticalGroup(
               layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(pCont, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          );

          // Activates every grouped binding at once, filling the labels from the current property
          // values before pack measures them.
          bindingGroup.bind();

          // Sizes the window from the preferred sizes once. Because setResizable(false) was called
          // earlier, that size is kept.
          pack();
     }// </editor-fold>//GEN-END:initComponents

     /**
      * Formats numeric cells according to their column header and stripes the rows.
      * DefaultTableCellRenderer returns itself from getTableCellRendererComponent, so setText here
      * changes the component being returned.
      */
     final class MiRenderer extends DefaultTableCellRenderer {

          /**
           * Built with the default locale's symbols, so grouping and decimal marks follow that
           * locale.
           */
          private DecimalFormat df = new DecimalFormat();
          private Color cRoj = new Color(150, 0, 0);
          private Color cNar = new Color(255, 51, 0);
          private Color cBgr = new Color(159, 190, 232);

          public MiRenderer() {
               setDecimales(2);
          }

          /**
           * Builds a pattern with at least two decimals. dec of 2 or less keeps #,##0.00, and dec
           * 4 gives #,##0.0000. The loop counts down the parameter only, so the caller's value is
           * untouched.
           */
          public void setDecimales(int dec) {
               String pat = "#,##0.00";
               for (; dec > 2; dec--) {
                    pat += "0";
               }
               df.applyPattern(pat);
          }

          public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
               // Lets the base class apply the value text, selection and focus state before the
               // numeric and colour overrides below.
               Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

               BigDecimal decimal = BigDecimal.ZERO;

               // Both branches set the alignment because one instance draws many columns and would
               // otherwise keep the previous cell's alignment.
               if (value instanceof BigDecimal) {
                    ((JLabel) c).setHorizontalAlignment(RIGHT);

                    // Price and amount use df. With an English locale, 1234.5 renders as 1,234.50.
                    if (table.getColumnModel().getColumn(column).getHeaderValue().equals("Precio")
                          || table.getColumnModel().getColumn(column).getHeaderValue().equals("Importe")) {
                         setText(df.format(value));
                    }
                    // Quantity shows the double form of the value with no grouping, so 2.000
                    // renders as 2.0 and 1500 as 1500.0.
                    if (table.getColumnModel().getColumn(column).getHeaderValue().equals("Cantidad")) {
                         setText("" + ((BigDecimal) value).doubleValue());
                    }
               } else {
                    ((JLabel) c).setHorizontalAlignment(LEFT);
               }


               // Even rows (0, 2, 4, …) take the look and feel's alternate row colour and odd rows
               // take white. A selected row overrides both with cBgr. Every call sets a
               // background, so no colour carries over from the previous cell.
               Color alternate = UIManager.getColor("Table.alternateRowColor");
               if (row % 2 == 0) {
                    c.setBackground(alternate);
               } else {
                    c.setBackground(Color.WHITE);
               }
               if (isSelected) {
                    c.setBackground(cBgr);
               }
               return c;
          }
     }

     /**
      * Backspace clears the row selection. Enter leaves the selection in place, because the
      * constructor replaced selectNextRowCell with an empty action.
      */
     private void tDetalleKeyPressed(KeyEvent evt) {
          if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
               if (tDetalle.getSelectedRow() == -1) {
               }
          } else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
               tDetalle.clearSelection();
          }
     }

     private void tDetalleMouseClicked(MouseEvent evt) {
          TableColumnModel cModel = tDetalle.getColumnModel();
          int col = cModel.getColumnIndexAtX(evt.getX());
          int fila = tDetalle.getSelectedRow();
     }

     private void tDetalleFocusGained(FocusEvent evt) {
     }

     private void tDetalleMouseMoved(MouseEvent evt) {
          Point p = evt.getPoint();
          int r = tDetalle.rowAtPoint(p);
          int c = tDetalle.columnAtPoint(p);
     }
     /**
      * Same path as Ctrl+P: printing runs on a new thread.
      */
     private void bImpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bImpActionPerformed
          imprimir();
     }//GEN-LAST:event_bImpActionPerformed

     /**
      * Puts the dialog's cursor back to the default when the pointer leaves the table.
      */
     private void tDetalleMouseExited(MouseEvent evt) {//GEN-FIRST:event_tDetalleMouseExited
          setCursor(cDefCur);
     }//GEN-LAST:event_tDetalleMouseExited

     /**
      * Same path as Ctrl+R: the preview runs on the event dispatch thread.
      */
     private void bVisActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bVisActionPerformed
          previa();
     }//GEN-LAST:event_bVisActionPerformed

     /**
      * Builds the report input for the open order. The compiled main report and the Imagen report
      * are read from the classpath, and the order, the company and a text pattern go in as
      * parameters. pedido must have been set by abrir, and the Empresa with key 1 must exist,
      * since both are dereferenced here.
      */
     public Reporte generarReporte() {
          Empresa empresa = (Empresa) empresaController.find(1);
          InputStream rep = getClass().getResourceAsStream("/jalralio/sepedidosc/rep/pedido.jasper");
          InputStream imagen = getClass().getResourceAsStream(
                "/jalralio/sepedidosc/rep/Imagen.jasper");
          // Raw map whose keys are the parameter names handed to the report. The values mix an id,
          // entities, a pattern string and input streams.
          HashMap parameters = new HashMap();
        
          parameters.put("ped_id", pedido.getPedId());
          parameters.put("pedido", pedido);
          parameters.put("PAT_SIN", "$ #,##0.00");
          parameters.put("pedido", pedido);
          parameters.put("empresa", empresa);
          parameters.put("imagenRep", imagen);
          // Wraps the logo bytes in a fresh stream on every call, or passes null when the company
          // has no logo.
          parameters.put("logo", empresa.getLogo()!= null ? new ByteArrayInputStream(empresa.getLogo()):null); 

          // Each report gets its own EntityManager, created from emf here and passed to Reporte
          // with the stream and the parameters.
          return new Reporte(rep, parameters, emf.createEntityManager());
     }

    

     /**
      * The title is Pedido followed by the supplier alias; for example, alias Norte gives Pedido
      * Norte. Both pedido and its proveedor must be non-null.
      */
     public String nombreReporte() {
          return "Pedido " + pedido.getProveedor().getAlias();
     }
     
     // Variables declaration - do not modify//GEN-BEGIN:variables
     private javax.swing.JButton bImp;
     private javax.swing.JButton bVis;
     private javax.swing.JLabel jLabel1;
     private javax.swing.JLabel jLabel19;
     private javax.swing.JLabel jLabel2;
     private javax.swing.JLabel jLabel22;
     private javax.swing.JLabel jLabel3;
     private javax.swing.JLabel jLabel7;
     private javax.swing.JLabel jLabel8;
     private javax.swing.JPanel jPanel1;
     private javax.swing.JPanel jPanel2;
     private javax.swing.JScrollPane jScrollPane1;
     private javax.swing.JLabel lCom;
     private javax.swing.JLabel lFecCre;
     private javax.swing.JLabel lFol;
     private javax.swing.JLabel lNom;
     private javax.swing.JLabel lNom1;
     private javax.swing.JLabel lTotal;
     private javax.swing.JLabel lUnidades;
     private javax.swing.JPanel pBar;
     private javax.swing.JPanel pCont;
     private javax.swing.JSpinner sCop;
     private javax.swing.JTable tDetalle;
     private org.jdesktop.beansbinding.BindingGroup bindingGroup;
     // End of variables declaration//GEN-END:variables
     private MonedaConverter monedaConverter = new MonedaConverter();     
     /**
      * Receives emf in the constructor. generarReporte looks up the company through it.
      */
     private EmpresaController empresaController = new EmpresaController();
}
