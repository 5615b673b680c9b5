/*
 * Mail composer window kept between uses: closing only hides it, and abrir overwrites recipients,
 * subject, text and attachments before showing it again. Attachments live in a list model shared
 * by the visible list and the send code, so agregarArchivoAdjunto can add files while the window
 * is open. bEnviarActionPerformed builds a multipart message from the fields as they are at the
 * moment of sending and hands it to Transport.
 */
package jalralio.seusuario;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.activation.DataHandler;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import jalralio.smodulos.jpa.Usuario;
import jalralio.seusuario.mail.ArchivoAdjunto;

/**
 * Window that writes a mail with attachments and sends it, from the signed-in user, through the
 * SMTP server that the system properties name (mail.smtp.host, mail.smtp.port).
 */
public class FEMail extends javax.swing.JFrame {

    /**
     * Sender of the message; abrir must set it before Enviar is pressed.
     */
    private Usuario usuario;
    private final DefaultListModel<ArchivoAdjunto> adjuntos = new DefaultListModel<>();

    public FEMail() {
        initComponents();
    }

    /**
     * Starts a new message, filled in, and shows the window.
     */
    public void abrir(Usuario usuario, String para, List<ArchivoAdjunto> archivos, String asunto, String mensaje) {
        this.usuario = usuario;
        tfPara.setText(para);
        tfAsunto.setText(asunto);
        taMensaje.setText(mensaje);
        adjuntos.clear();
        // archivos must not be null; an empty list leaves no attachments.
        archivos.forEach(adjuntos::addElement);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public void agregarArchivoAdjunto(ArchivoAdjunto archivo) {
        adjuntos.addElement(archivo);
    }

    /**
     * Sends the message with every attachment and closes the window; on failure the window stays
     * open and says why.
     */
    private void bEnviarActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // SMTP host, port and any other mail settings come from the JVM system properties at
            // send time.
            MimeMessage mensaje = new MimeMessage(Session.getInstance(System.getProperties()));
            // The display name is encoded for the header, which can raise the
            // UnsupportedEncodingException caught below.
            mensaje.setFrom(new InternetAddress(usuario.getMail(), usuario.getNombre()));
            // The Para field may hold several comma-separated addresses; a malformed one raises an
            // AddressException, which is a MessagingException, so the error dialog shows.
            mensaje.setRecipients(MimeMessage.RecipientType.TO, InternetAddress.parse(tfPara.getText()));
            mensaje.setSubject(tfAsunto.getText(), "UTF-8");
            MimeMultipart partes = new MimeMultipart();
            MimeBodyPart texto = new MimeBodyPart();
            // The body text is the first part, before the attachments.
            texto.setText(taMensaje.getText(), "UTF-8");
            partes.addBodyPart(texto);
            // Copies the model's enumeration into a list; each attachment becomes its own part,
            // named by getNombre.
            for (ArchivoAdjunto archivo : java.util.Collections.list(adjuntos.elements())) {
                MimeBodyPart parte = new MimeBodyPart();
                parte.setDataHandler(new DataHandler(archivo.getDatos()));
                parte.setFileName(archivo.getNombre());
                partes.addBodyPart(parte);
            }
            mensaje.setContent(partes);
            // The window is hidden only once the send has succeeded.
            Transport.send(mensaje);
            setVisible(false);
        } catch (MessagingException | java.io.UnsupportedEncodingException ex) {
            Logger.getLogger(FEMail.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "No se pudo enviar el correo: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void initComponents() {
        tfPara = new javax.swing.JTextField(40);
        tfAsunto = new javax.swing.JTextField(40);
        taMensaje = new javax.swing.JTextArea(8, 40);
        lAdjuntos = new javax.swing.JList<>(adjuntos);
        bEnviar = new javax.swing.JButton("Enviar");

        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Correo");
        javax.swing.JPanel pCampos = new javax.swing.JPanel(new java.awt.GridLayout(2, 2));
        pCampos.add(new javax.swing.JLabel("Para:"));
        pCampos.add(tfPara);
        pCampos.add(new javax.swing.JLabel("Asunto:"));
        pCampos.add(tfAsunto);
        lAdjuntos.setVisibleRowCount(3);
        bEnviar.addActionListener(this::bEnviarActionPerformed);
        javax.swing.JPanel pAbajo = new javax.swing.JPanel(new java.awt.BorderLayout());
        pAbajo.add(new javax.swing.JScrollPane(lAdjuntos), java.awt.BorderLayout.CENTER);
        pAbajo.add(bEnviar, java.awt.BorderLayout.EAST);
        getContentPane().add(pCampos, java.awt.BorderLayout.NORTH);
        getContentPane().add(new javax.swing.JScrollPane(taMensaje), java.awt.BorderLayout.CENTER);
        getContentPane().add(pAbajo, java.awt.BorderLayout.SOUTH);
        pack();
    }

    private javax.swing.JTextField tfPara;
    private javax.swing.JTextField tfAsunto;
    private javax.swing.JTextArea taMensaje;
    private javax.swing.JList<ArchivoAdjunto> lAdjuntos;
    private javax.swing.JButton bEnviar;
}
