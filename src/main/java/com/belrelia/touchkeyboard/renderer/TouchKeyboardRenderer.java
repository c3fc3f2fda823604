/*
 * Turns a configured keyboard layout into a JavaFX scene of key buttons and shows it on a
 * transparent stage. run creates the stage and calls drawLayout. drawLayout looks up the current
 * layout id and asks getLayoutAsGridPane for a Pane whose children are one GridPane per page. It
 * then brings the current page to the front and applies a stylesheet. Page buttons share
 * currentPageIndex with navigateToPage, which moves among the pages built for that draw, and
 * setLayout resets the index. Other enabled keys pass their action events to the TouchKeyboard,
 * and getKeyAsButton builds a single standalone button the same way.
 */
package com.belrelia.touchkeyboard.renderer;

import com.belrelia.touchkeyboard.TouchKeyboard;
import com.belrelia.touchkeyboard.configuration.Key;
import com.belrelia.touchkeyboard.configuration.KeyType;
import com.belrelia.touchkeyboard.configuration.KeyboardConfiguration;
import com.belrelia.touchkeyboard.configuration.Layout;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.URL;
import java.util.Iterator;

import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.OverrunStyle;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.scene.paint.Color;
import javafx.scene.text.TextAlignment;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to render keyboard layouts.
 */
public class TouchKeyboardRenderer implements Runnable {

    /**
     * Null until run or setPrimaryStage assigns it; while it is null, drawLayout still builds the
     * scene but never shows it.
     */
    Stage primaryStage;

    private KeyboardConfiguration configuration;

    /**
     * Constructing a JFXPanel starts the JavaFX runtime when this renderer is created; drawLayout
     * resizes it to each layout's dimensions.
     */
    private JFXPanel fxPanel = new JFXPanel();

    private String currentLayoutId;
    
    /**
     * Logs under the TouchKeyboard category rather than this class.
     */
    private Logger logger = LoggerFactory.getLogger(TouchKeyboard.class);

    private final TouchKeyboard keyboard;

    /**
     * Index of the front page of the current layout; changed only by setLayout, which resets it to
     * 0, and by navigateToPage, and read by drawLayout to pick the page shown first.
     */
    private int currentPageIndex = 0;

    public TouchKeyboardRenderer(KeyboardConfiguration configuration, TouchKeyboard keyboard) {
        this.configuration = configuration;
        this.keyboard = keyboard;
    }

    public void run() {
        // A Stage must be created on the JavaFX application thread, so this runner has to execute
        // there; it always makes a new stage, replacing any stage given through setPrimaryStage.
        this.primaryStage = new Stage();
        this.drawLayout();
    }

    /**
     * 
     * @return primaryStage
     */
    public Stage getPrimaryStage() {
        return this.primaryStage;
    }

    /**
     * 
     * @param primaryStage
     */
    public void setPrimaryStage(Stage primaryStage) {
        this.primaryStage = primaryStage;
    }

    /**
     * 
     * @return configuration
     */
    public KeyboardConfiguration getConfiguration() {
        return this.configuration;
    }

    /**
     * 
     * @param configuration
     */
    public void setConfiguration(KeyboardConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * 
     * @param layoutId
     */
    public void setLayout(String layoutId) {
        // A null id is ignored, so the previous layout stays selected; there is no way to clear
        // the selection through this method. A newly set layout starts on its first page.
        if (layoutId != null) {
            this.currentLayoutId = layoutId;
            this.currentPageIndex = 0;
        }
    }

    /**
     * 
     * @return layout
     */
    public String getLayout() {
        return this.currentLayoutId;
    }

    public void drawLayout() {

        // The whole scene is rebuilt on every call. When the current id has no layout, only a
        // debug line is logged, and when the layout yields no pages, nothing is shown.
        Layout layout = this.configuration.getLayout((this.currentLayoutId));

        if (layout != null) {
            this.fxPanel.setSize(layout.getWidth(), layout.getHeight());
            this.fxPanel.setLocation(0, 0);

            Pane keyboardPages = this.getLayoutAsGridPane();

            if ((keyboardPages != null) && (keyboardPages.getChildren() != null)
                    && (keyboardPages.getChildren().size() > 0)) {

                // Copies the pages into an array in child order so the one at currentPageIndex can
                // be picked; the cast holds because getLayoutAsGridPane adds only GridPane
                // children.
                GridPane[] layoutPages = new GridPane[keyboardPages.getChildren().size()];
                Iterator<Node> it = keyboardPages.getChildren().iterator();
                int posicao=0;
                while (it.hasNext()) {
                    Node node = it.next();
                    layoutPages[posicao] = (GridPane) node;
                    posicao++;
                }

                // currentPageIndex is kept across redraws of the same layout and reset by setLayout.
                layoutPages[this.currentPageIndex].toFront();

                // The page container becomes the scene root with a transparent fill, matching the
                // transparent stage style set below.
                Scene scene = new Scene(keyboardPages, layout.getWidth(), layout.getHeight(), Color.TRANSPARENT);
                
                boolean cssParamOK = false;
                try {
                    // A configured path is resolved through the system class loader. If the path
                    // is not found there, the null URL throws inside the try, the error is logged
                    // and the default stylesheet is used instead.
                    if ( (configuration.getStyleFilePath() != null) && (!configuration.getStyleFilePath().trim().equalsIgnoreCase("")) ) {
                        logger.debug("Utilizando CSS parametrizado...");
                        scene.getStylesheets().add(ClassLoader.getSystemResource(configuration.getStyleFilePath()).toExternalForm());
                        cssParamOK = true;
                    }
                } catch (Exception e) {
                    logger.error("Erro carregando arquivo de estilo!");
                }
                if (!cssParamOK) {
                    logger.debug("Nenhum estilo foi definido, utilizando CSS padrão.");
                    // The default sheet is looked up through this class's loader; if it is absent
                    // too, the scene gets no stylesheet.
                    URL url = getClass().getClassLoader().getResource("resource/stylesheet.css");
                    if (url != null) {
                        scene.getStylesheets().add(url.toString());
                    }
                }

                if (this.primaryStage != null) {
                    this.primaryStage.setScene(scene);
                    // initStyle may only be called before a stage is first shown, so a redraw
                    // leaves the style the stage already has.
                    if (this.primaryStage.getStyle() != StageStyle.TRANSPARENT)
                        this.primaryStage.initStyle(StageStyle.TRANSPARENT);
                    this.primaryStage.show();
                }
            }
        } else {
            logger.debug("Nenhum elemento será renderizado. Layout atual: " + layout);
        }
    }

    /**
     * 
     * @param layoutId
     * @return
     */
    public Pane getLayoutAsGridPane(String layoutId) {

        // Stays null when the id has no layout; otherwise it becomes a Pane with one GridPane
        // child per page, in page order.
        Pane keyboardPages = null;

        Layout layout = this.configuration.getLayout(layoutId);
        if (layout != null) {
            keyboardPages = new Pane();

            RowConstraints rowConstraint = new RowConstraints();
            rowConstraint.setVgrow(Priority.SOMETIMES);

            ColumnConstraints columnConstraint = new ColumnConstraints();
            columnConstraint.setHgrow(Priority.SOMETIMES);

            // Fora do modo gráfico, somente uma página; no modo gráfico, uma página por intervalo de colunas visíveis
            int pages = 1;
            if ( keyboard.isGraphicsMode() ) {
                // The page count is columns divided by visible columns, rounded up: 10 columns
                // with 4 visible give 2.5, so 3 pages. Visible columns must be nonzero here, or
                // the division throws.
                pages = new BigDecimal(layout.getColumns()).divide(new BigDecimal(layout.getVisibleColumns()), 0, RoundingMode.UP).intValue();
            }
            GridPane[] layoutPages = new GridPane[pages];
            // Maps grid coordinates to buttons so that each configured key can be attached to its
            // cell afterwards.
            TouchKeyboardKey[][] keyboardKeys = new TouchKeyboardKey[layout.getRows()][layout.getColumns()];
            for (int column = 0; column < layout.getColumns(); column++) {

                // Cria uma nova página para cada intervalo de colunas visíveis.
                GridPane keyboardPage = null;

                // Se for gráfico, calcula a página, caso contrário, está sempre na primeira
                int pageIndex = 0;
                if ( keyboard.isGraphicsMode() ) {
                    // Integer division picks the page: with 4 visible columns, columns 0 to 3 go
                    // to page 0 and column 5 gives 5 / 4 = 1; the BigDecimal wrapping keeps that
                    // whole number unchanged.
                    pageIndex = (new BigDecimal(column / layout.getVisibleColumns(), new MathContext(2, RoundingMode.UP))).intValue();
                }

                // Columns are visited in ascending order, so a page is created the first time one
                // of its columns comes up and is reused for its later columns.
                if (pageIndex < keyboardPages.getChildren().size()) {
                    keyboardPage = (GridPane) keyboardPages.getChildren().get(pageIndex);
                } else {
                    keyboardPage = new GridPane();
                    keyboardPage.setGridLinesVisible(false);
                    keyboardPage.setPadding(new Insets(3, 3, 3, 3));
                    keyboardPage.setPrefSize(layout.getWidth(), layout.getHeight());
                    // The same two constraint objects are added to every page.
                    keyboardPage.getRowConstraints().add(rowConstraint);
                    keyboardPage.getColumnConstraints().add(columnConstraint);
                    keyboardPages.getChildren().add(keyboardPage);

                    layoutPages[pageIndex] = keyboardPage;
                }

                // Cria um botão para cada linha na coluna com o tamanho dos botões atual de cada um, e adiciona no grid.
                for (int row = 0; row < layout.getRows(); row++) {
                    TouchKeyboardKey keyboardKey = new TouchKeyboardKey();
                    GridPane.setMargin(keyboardKey, new Insets(3, 3, 3, 3));
                    keyboardKey.setTextAlignment(TextAlignment.CENTER);
                    keyboardKey.setWrapText(true);
                    keyboardKey.setTextOverrun(OverrunStyle.CLIP);
                    keyboardKey.setFocusTraversable(false);
                    // Size splits the layout over its visible cells: 380 wide by 360 high with 4
                    // visible columns and 6 visible rows gives 95 by 60.
                    keyboardKey.setPrefSize(layout.getWidth() / layout.getVisibleColumns(), layout.getHeight() / layout.getVisibleRows());
                    // Buttons keep their overall column index inside their page's grid, so the
                    // columns of a later page start after those of earlier pages rather than at
                    // zero.
                    keyboardPage.add(keyboardKey, column, row);
                    keyboardKeys[row][column] = keyboardKey;
                }
            }

            // Adiciona à cada botão a propriedade de tecla.
            Iterator<Key> iterator = layout.getKeys().iterator();
            while (iterator.hasNext()) {

                Key key = iterator.next();

                // Each key's row and column must lie inside the layout's rows and columns, or this
                // lookup throws. Cells that no key names stay blank buttons with no handler, and a
                // second key for the same cell overwrites the properties set here.
                TouchKeyboardKey keyboardKey = keyboardKeys[key.getRow()][key.getColumn()];
                keyboardKey.setKey(key);
                keyboardKey.setId(key.getId());
                keyboardKey.setStyle(key.getStyleId());
                keyboardKey.setText(key.getLabel());
                keyboardKey.setVisible(key.isVisible());
                keyboardKey.setDisable(key.isDisable());

                // Disabled keys get no action handler.
                if (!key.isDisable()) {

                    switch (key.getType()) {
                    case FORWARD:
                        keyboardKey.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                            public void handle(ActionEvent event) {
                                // The handler captures this build's page array, so navigation only
                                // moves among the pages of the scene it was built with.
                                navigateToPage(keyboardKey.getKey().getType(), layoutPages);
                            }
                        });
                        break;
                    case BACKWARD:
                        keyboardKey.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
                            public void handle(ActionEvent event) {
                                navigateToPage(keyboardKey.getKey().getType(), layoutPages);
                            }
                        });
                        break;
                    default:
                        // Every other key type goes to the TouchKeyboard, which is registered
                        // directly as the action handler.
                        keyboardKey.addEventHandler(ActionEvent.ACTION, keyboard);
                        break;
                    }

                }
            }

        } else {
            logger.debug("Nenhum elemento será recuperado. Layout atual: " + layout);
        }

        return keyboardPages;
    }

    /**
     * 
     * @return
     */
    public Pane getLayoutAsGridPane() {
        return this.getLayoutAsGridPane(this.currentLayoutId);
    }

    /**
     * 
     * @param layoutId
     * @param keyId
     * @return
     */
    public Button getKeyAsButton(String layoutId, String keyId) {
        // Builds a standalone button outside any grid. It is sized like a grid key but always
        // sends its events to the TouchKeyboard, even for navigation types. Ids match ignoring
        // case. The loop does not stop at a match, so when several keys match the last one wins, a
        // debug line is logged for each key that does not match, and null is returned when nothing
        // matches.
        Button button = null;

        Layout layout = this.configuration.getLayout(layoutId);

        if (layout != null) {
            Iterator<Key> iterator = layout.getKeys().iterator();
            while (iterator.hasNext()) {

                Key key = iterator.next();
                if ((key != null) && (key.getId() != null) && (key.getId().equalsIgnoreCase(keyId))) {

                    TouchKeyboardKey keyboardKey = new TouchKeyboardKey();

                    keyboardKey.setWrapText(true);
                    keyboardKey.setTextAlignment(TextAlignment.CENTER);
                    keyboardKey.setTextOverrun(OverrunStyle.CLIP);
                    keyboardKey.setFocusTraversable(false);
                    keyboardKey.setPrefSize(layout.getWidth() / layout.getVisibleColumns(), layout.getHeight() / layout.getVisibleRows());

                    keyboardKey.setKey(key);
                    keyboardKey.setId(key.getId());
                    keyboardKey.setStyle(key.getStyleId());
                    keyboardKey.setText(key.getLabel());
                    keyboardKey.setDisable(key.isDisable());
                    keyboardKey.setVisible(key.isVisible());
                    keyboardKey.addEventHandler(ActionEvent.ACTION, keyboard);

                    button = keyboardKey;

                } else {
                    logger.debug("Button não será retornado. KeyId " + keyId);
                }
            }
        } else {
            logger.debug("Button não será retornado. Layout atual: " + layout);
        }

        return button;
    }

    /**
     * 
     * @param keyType
     */
    private void navigateToPage(KeyType keyType, GridPane[] layoutPages) {
        // Moves the shared index one step and brings that page to the front; at either end the
        // step is ignored, so with 3 pages FORWARD at index 2 does nothing.
        switch (keyType) {
        case FORWARD:
            if (currentPageIndex < (layoutPages.length - 1)) {
                layoutPages[++currentPageIndex].toFront();
            }
            break;

        case BACKWARD:
            if (currentPageIndex > 0) {
                layoutPages[--currentPageIndex].toFront();
            }
            break;
        default:
            break;
        }
    }
}
