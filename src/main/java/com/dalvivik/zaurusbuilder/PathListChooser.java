package com.dalvivik.zaurusbuilder;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PathListChooser extends JComponent
{
  // public constants
  public static final int CANCEL_OPTION = JFileChooser.CANCEL_OPTION;
  public static final int APPROVE_OPTION = JFileChooser.APPROVE_OPTION;
  public static final int ERROR_OPTION = JFileChooser.ERROR_OPTION;
  
  // return code of the dialog
  private int returnValue;
  
  // vector to store paths chosen by the user
  private Vector pathVector;
  
  // dialog to display contents of the panel
  JDialog dlg;

  // public constants specifying what types of objects are selectable in the file
  // chooser
  public static final int FILES_AND_PATHS_ALLOWED = 0;
  public static final int ONLY_PATHS_ALLOWED = 1;
  public static final int ONLY_FILES_ALLOWED = 2;

  // selectionMode used to determine the type of objects added to the pathVector
  private int selectionMode;

  // content panel component
  private JPanel contentPanel;
  // layout manager
  private BorderLayout mainLayout = new BorderLayout();
  // center panel components
  private JPanel centerPanel = new JPanel();
  private JFileChooser fileChooser = new JFileChooser();
  private JPanel buttonPanel = new JPanel();
  private JScrollPane listScrollPane = new JScrollPane();
  private JList pathListView = new JList();
  private JButton addBtn = new JButton();
  private JButton removeBtn = new JButton();
  private GridBagLayout buttonLayout = new GridBagLayout();
  private GridBagLayout centerLayout = new GridBagLayout();
  private JLabel listLabel = new JLabel();
  
  String currentDirectory = null;
  JPanel jPanel3 = new JPanel();
  JButton doneBtn = new JButton();
  JButton cancelBtn = new JButton();

  //Construct the panel
  public PathListChooser()
  {
    returnValue = ERROR_OPTION;
    pathVector = new Vector();
    dlg = null;
    selectionMode = FILES_AND_PATHS_ALLOWED;

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    // add action listeners to the buttons
    addBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        addBtnAction(e);
      }
    });

    removeBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        removeBtnAction(e);
      }
    });

    doneBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        doneBtnAction(e);
      }
    });

    cancelBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancelBtnAction(e);
      }
    });
  }

  //Construct the panel with current directory setting
  public PathListChooser(String currentDirectory)
  {
    this();
    fileChooser.setCurrentDirectory(new File(currentDirectory));
  }

  //Construct the panel with current directory setting
  public PathListChooser(String currentDirectory, String label)
  {
    this(currentDirectory);
    listLabel.setText(label);
  }

  //Construct the panel with current directory setting
  public PathListChooser(String currentDirectory, String label, String[] pathArray)
  {
    this(currentDirectory, label);
    setList(pathArray);
  }

  //Construct the panel with current directory setting
  public PathListChooser(String currentDirectory, String label, Vector pathList)
  {
    this(currentDirectory, label);
    pathVector = new Vector(pathList);
    pathListView.setListData(pathVector);
  }

  // Get the contents of the pathList as an array of Strings.
  public String[] getList()
  {
    return (String[])pathVector.toArray(new String[pathVector.size()]);
  }

  // Initialize the contents of the pathList with the contents
  // of an array of Strings.
  void setList(String[] pathArray)
  {
    pathVector = new Vector();
    for (int i=0; i < pathArray.length; i++)
      pathVector.add(pathArray[i]);
    pathListView.setListData(pathVector);
  }
  
  // Display the dialog to the user.
  public int showDialog(Dialog parent, String title, int type)
  {
    selectionMode = type;
    // create a dialog to present the panel
    if (dlg == null)
    {
      dlg = new JDialog(parent, title, true);
      dlg.getContentPane().add(this);
      dlg.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      dlg.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          dlg.dispose();
        }
      });

      // pack the dialog
      dlg.pack();
    }

    // show dialog; closing its window returns ERROR_OPTION
    returnValue = ERROR_OPTION;
    dlg.show();
    selectionMode = FILES_AND_PATHS_ALLOWED;
    
    // return code of the dialog
    return returnValue;
  }
  
  // Display the dialog to the user with a type of FILES_AND_PATHS_ALLOWED.
  public int showDialog(Dialog parent, String title)
  {
    return(showDialog(parent, title, FILES_AND_PATHS_ALLOWED));
  }

  // Remove selected items from the list of paths
  void removeBtnAction(ActionEvent e)
  {
    int[] indices = pathListView.getSelectedIndices();

    if (indices!= null)
    {
      for (int i=indices.length-1; i>=0; i--)
        pathVector.remove(indices[i]);
      pathListView.setListData(pathVector);
    }
  }

  // Add selected items to the list of paths
  void addBtnAction(ActionEvent e)
  {
    File[] selectedPaths;

    selectedPaths = fileChooser.getSelectedFiles();
    if (selectedPaths != null)
    {
      for (int i=selectedPaths.length-1; i >= 0; i--)
      {
        if (selectionMode == ONLY_PATHS_ALLOWED && selectedPaths[i].isFile())
        {
          JOptionPane.showMessageDialog(null, selectedPaths[i].getName()+"\nis a file. "+
                                   "Please select a directory, not a file.",
                                   "Invalid selection", JOptionPane.INFORMATION_MESSAGE);
        }
        else if (selectionMode == ONLY_FILES_ALLOWED && selectedPaths[i].isDirectory())
        {
          JOptionPane.showMessageDialog(null, selectedPaths[i].getName()+"\nis a directory. "+
                                   "Please select a file, not a directory.",
                                   "Invalid selection", JOptionPane.INFORMATION_MESSAGE);
         }
        else
          pathVector.add(selectedPaths[i].getAbsolutePath());
      }

      pathListView.setListData(pathVector);
    }
  }
    
    // handle events occurring when the Done button is pressed.
  public void doneBtnAction(ActionEvent e)
  {
    returnValue = APPROVE_OPTION;
    if (dlg != null)
      dlg.setVisible(false);
  }

  // handle events occurring when the Cancel button is pressed
  public void cancelBtnAction(ActionEvent e)
  {
    returnValue = CANCEL_OPTION;
    if (dlg != null)
      dlg.setVisible(false);
  }
    
  //Component initialization
  void jbInit() throws Exception
  {
    // configure the main panel
    this.setLayout(mainLayout);
    centerPanel.setLayout(centerLayout);
    fileChooser.setMultiSelectionEnabled(true);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    fileChooser.setBorder(BorderFactory.createLoweredBevelBorder());
    fileChooser.setMinimumSize(new Dimension(250, 200));
    fileChooser.setPreferredSize(new Dimension(385, 200));
    fileChooser.setControlButtonsAreShown(false);
    buttonPanel.setLayout(buttonLayout);
    addBtn.setToolTipText("Add selected pahs to list");
    addBtn.setMargin(new Insets(2, 2, 2, 2));
    addBtn.setText("Add selected paths to list");
    removeBtn.setToolTipText("Remove selected paths from list");
    removeBtn.setMargin(new Insets(2, 2, 2, 2));
    removeBtn.setText("Remove selected paths from list");
    listLabel.setText("Path name List");
    centerPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    listScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    listScrollPane.setPreferredSize(new Dimension(250, 100));
    doneBtn.setMargin(new Insets(2, 4, 2, 4));
    doneBtn.setText("Done");
    cancelBtn.setMargin(new Insets(2, 2, 2, 2));
    cancelBtn.setText("Cancel");
    this.setPreferredSize(new Dimension(600, 400));
    this.add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(fileChooser, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    centerPanel.add(listScrollPane, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    centerPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    buttonPanel.add(addBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    buttonPanel.add(removeBtn, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    centerPanel.add(listLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    centerPanel.add(jPanel3,  new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(doneBtn, null);
    jPanel3.add(cancelBtn, null);
    listScrollPane.getViewport().add(pathListView, null);
  }
}
